/*
 * Loads the current basket and maps the API response into a domain Cart with promo code state,
 * sorted products, payments and order totals. The request carries the device id from
 * getDeviceIdIfUnauthorized, which may be null. A response without data yields Cart.SAMPLE. An
 * in-progress quantity update short-circuits to Cart.EMPTY after a one-second pause. When
 * includeDetails is false, the mapped cart is enriched afterwards: one availability query per
 * product runs concurrently in the caller's scope, and its result is folded back into that
 * product.
 */
package app.cart2

import app.cart3.DEFAULT_PRICE
import app.cart3.GetCartRequest
import app.cart3.GiftResponse
import app.cart3.ProductSortComparator
import app.cart3.toDomain
import app.device.getDeviceIdIfUnauthorized
import app.ui.utils.orFalse
import app.ui.utils.orZero
import app.ui.utils.wrapNumber
import availability.availabilityQuery
import badges.toBadge
import cart.Cart
import cart.OrderDetails
import cart.PaymentType
import cart.PromoCode
import cart.toAvailabilityKey
import catalog2.Amount
import catalog2.BonusAmount
import catalog2.BrandCode
import catalog2.OfferId
import catalog2.Price
import catalog2.ProductId
import catalog2.VendorCode
import dev.icerock.moko.resources.desc.desc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import network.dto.toNameplate

/**
 * Лямбда, загружающая корзину; если [includeDetails] не задан, для каждого товара
 * дополнительно загружаются данные о наличии.
 */
class GetCartSuspendLambda(
    val repository: CartRepositoryImpl,
    val forceRefresh: Boolean,
    val includeDetails: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope): Cart {
        // Пока меняется количество товаров, корзина не запрашивается
        if (repository.quantityUpdateState.isUpdating) {
            // The pause comes before Cart.EMPTY is returned, so every call made while an update is
            // running takes at least one second.
            delay(1000L)

            return Cart.EMPTY
        }

        val deviceId = getDeviceIdIfUnauthorized(repository.deviceIdSource, repository.userSession)

        // includeDetails is sent as isFullResponse, and the same flag later decides whether
        // availability is loaded here.
        val request = GetCartRequest(
            deviceId = deviceId?.value,
            forceRefresh = forceRefresh,
            isFullResponse = includeDetails,
        )

        val cartResponse = repository.cartApi.getCurrentBasket(request)
            .data

        val cart = if (cartResponse != null) {
            val promoFound = cartResponse.promoCodeInfo != null
            // An error exists only when a code was submitted but no promoCodeInfo came back; the
            // server's message is preferred, otherwise the fixed fallback text is used.
            val promoError = when {
                promoFound || cartResponse.promoCode == null -> null
                else -> cartResponse.promoCodeErrorMessage ?: "Промокод не найден или не выполнены условия"
            }

            val promoCode = PromoCode(
                code = cartResponse.promoCode.orEmpty(),
                description = cartResponse.promoCodeInfo.orEmpty().desc(),
                isValid = when (cartResponse.promoCode) {
                    null -> null
                    else -> promoFound
                },
                error = promoError,
            )
            val products = cartResponse.products
                ?.mapNotNull { cartProduct ->
                    if ((cartProduct.qty == 0) && includeDetails) {
                        return@mapNotNull null
                    }

                    val quantity = cartProduct.qty ?: return@mapNotNull null
                    // Without includeDetails, a zero quantity becomes 1, which also keeps the
                    // per-unit divisions below from dividing by zero; qty 0 gives amount 1, qty 3
                    // stays 3.
                    val amount = if (quantity == 0 && !includeDetails) 1 else quantity

                    val price = cartProduct.price
                    // An old price equal to the current price is treated as absent.
                    val oldPrice = cartProduct.oldPrice?.takeIf { it != price }
                    val bonus = cartProduct.bonus
                    val brand = cartProduct.brand

                    val gluingValue = cartProduct.gluing?.value
                    val gluingColor = cartProduct.gluing?.color
                    // A colour is built only when both gluing value and colour are present; a
                    // value without a colour goes to uncoloredGluingValue, and a colour without a
                    // value is ignored.
                    val color = if (gluingValue != null && gluingColor != null) {
                        Cart.CartProductColor(gluingValue, gluingColor)
                    } else null
                    val uncoloredGluingValue = if (gluingValue != null && gluingColor == null) gluingValue else null

                    // Line totals are also split into unit values by dividing by amount: price 300
                    // with amount 3 gives a unit price of 100, and oldPrice and bonus are split
                    // the same way. The sale flag is passed only when both showSale and isOnSale
                    // are set.
                    Cart.Product(
                        OfferId(cartProduct.offerId),
                        ProductId(cartProduct.productId),
                        cartProduct.vendorCode?.let { VendorCode(it) },
                        brand.name,
                        cartProduct.name,
                        amount,
                        cartProduct.maxQuantity,
                        price.wrapNumber(),
                        oldPrice?.wrapNumber(),
                        cartProduct.variantName.orEmpty(),
                        bonus?.let { BonusAmount(it) },
                        color,
                        uncoloredGluingValue,
                        cartProduct.isOnSale,
                        cartProduct.isAvailable,
                        Price(Amount(price / amount), 0),
                        oldPrice?.let { Price(Amount(it / amount), 0) },
                        bonus?.let { BonusAmount(it / amount) },
                        cartProduct.label.toBadge(),
                        brand.id,
                        BrandCode(brand.code),
                        brand.name,
                        false,
                        cartProduct.showSale && cartProduct.isOnSale,
                        cartProduct.isInFavorites.orFalse(),
                        cartProduct.nameplates?.mapNotNull { it.toNameplate() } ?: emptyList(),
                    )
                }
                ?.sortedWith(ProductSortComparator(0))
                .orEmpty()

            val payments = cartResponse.payments
                ?.map { payment ->
                    val type = if (payment.title.lowercase() == "оплата бонусами") {
                        PaymentType.BONUSES
                    } else {
                        PaymentType.MONEY
                    }
                    OrderDetails.Payment(payment.title, payment.amount.wrapNumber(), type)
                }
                .orEmpty()

            val totalPrice = cartResponse.totalPrice
            val fullPrice = cartResponse.fullPrice

            // fullPrice is passed only when it is present and differs from totalPrice: total 900
            // with full 1000 passes 1000, while equal values pass null.
            val orderDetails = OrderDetails(
                if (totalPrice == fullPrice || fullPrice == null) null else fullPrice.wrapNumber(),
                cartResponse.discount?.wrapNumber(),
                totalPrice.orZero().wrapNumber(),
                payments,
                OrderDetails.Bonuses(
                    BonusAmount(cartResponse.bonusesEarned.orZero()),
                    BonusAmount(cartResponse.bonusesSpent.orZero()),
                ),
                DEFAULT_PRICE,
                cartResponse.isPriceUpdated,
                cartResponse.isOrderAvailable,
            )

            Cart(
                cartResponse.productCount,
                cartResponse.itemCount,
                products,
                cartResponse.gifts
                    ?.map(GiftResponse::toDomain)
                    .orEmpty(),
                orderDetails,
                promoCode,
                cartResponse.isSPAvailable.orFalse(),
            )
        } else {
            Cart.SAMPLE
        }

        // With full details requested, the mapped cart is returned without availability lookups.
        if (includeDetails) {
            return cart
        }

        // Each query result is paired with its productId so it can be matched back to the product
        // after all queries finish.
        val availabilityAsync = cart.products.map { product ->
            scope.async {
                val availability = availabilityQuery(
                    repository.availabilityRepository.getSource(),
                    listOf(product.toAvailabilityKey()),
                ).load(false)
                product.productId to availability
            }
        }

        // awaitAll is repeated per product, but after the first call all results are already
        // complete. A product with no matching pair gets an empty list, and if productIds repeat,
        // the first pair wins.
        val productsWithAvailability = cart.products.map { product ->
            val productAvailability = availabilityAsync.awaitAll()
                .firstOrNull { pair -> pair.first == product.productId }
                ?.second
                .orEmpty()

            // A product counts as widely available when its availability list has four or more
            // entries, so an empty list gives false.
            product.copy(isWidelyAvailable = productAvailability.size >= 4)
        }

        // Only the products are replaced; every other cart field is kept from the mapped response.
        return cart.copy(products = productsWithAvailability)
    }
}
