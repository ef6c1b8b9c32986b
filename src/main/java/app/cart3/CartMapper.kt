package app.cart3

import cart.Cart
import cart.GiftKind
import cart.OrderDetails
import cart.PromoCode
import catalog2.BonusAmount
import catalog2.BrandCode
import catalog2.Category
import catalog2.CategoryCode
import catalog2.CategoryId
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import catalog2.VendorCode
import dev.icerock.moko.resources.desc.desc
import network.dto.mapItem

/**
 * A missing image or info becomes an empty string.
 */
fun GiftResponse.toDomain(): Cart.Gift = Cart.Gift(
        productId = ProductId(productId),
        image = mainImage ?: "",
        info = info ?: "",
        name = name,
        isAvailable = isAvailable
)

/** The order limit used when the cart answer names none. */
val DEFAULT_PRICE: Money = Money(
        MoneyAmount(15000000)
)

/**
 * The cart as the basket answers it. A line's price is its cost (unit price times quantity); a
 * promo code that came back without info is reported with the server's message, or a default one.
 */
fun CartResponse.toDomain(): Cart {
    // Info coming back for the code counts as found; the same flag becomes the PromoCode's third
    // argument, which stays null when no code was sent.
    val promoFound = promoCodeInfo != null
    // An error is reported only when a code was sent and no info came back; for example code "X"
    // with no info and no server message gets the built-in default text.
    val promoError = when {
        promoFound || promoCode == null -> null
        else -> promoCodeErrorMessage ?: "Промокод не найден или не выполнены условия"
    }
    // A null product list gives no lines, and any line with a null qty is skipped entirely.
    val lines = products.orEmpty().mapNotNull { line ->
        val quantity = line.qty ?: return@mapNotNull null
        // A zero quantity is treated as one for the arithmetic only, so the bonus division cannot
        // divide by zero and the fallback price is one unit price; the line's amount field still
        // receives the raw quantity.
        val amount = if (quantity == 0) 1 else quantity
        // Gluing becomes a color when it has both a value and a color, a volume when it has only a
        // value, and neither when it is absent.
        val gluingValue = line.gluing?.value
        val gluingColor = line.gluing?.color
        // Worked example: qty 3, price 200, cost null gives price 600 and unitPrice 200;
        // reverseBonus 100 gives unitBonuses 33 by integer division. The line's name is the brand
        // name and its description the product name.
        Cart.Product(
            offerId = OfferId(line.id),
            productId = ProductId(line.productId),
            vendorCode = line.vendorCode?.let(::VendorCode),
            name = line.brand.name,
            description = line.name,
            amount = quantity,
            maxAmount = line.availableBasket,
            price = Money(MoneyAmount(line.cost ?: (line.price * amount))),
            oldPrice = null,
            image = line.mainImage.orEmpty(),
            bonuses = line.reverseBonus?.let(::BonusAmount),
            color = if (gluingValue != null && gluingColor != null) Cart.CartProductColor(gluingValue, gluingColor) else null,
            volume = if (gluingValue != null && gluingColor == null) Cart.CartProductVolume(gluingValue) else null,
            isAvailable = line.isAvailable,
            isFavorite = line.isFavorite,
            unitPrice = Money(MoneyAmount(line.price)),
            unitCost = null,
            unitBonuses = line.reverseBonus?.let { BonusAmount(it / amount) },
            category = Category(CategoryId(line.category.id), CategoryCode(line.category.code), line.category.name, null, emptyList(), 1),
            brandId = line.brand.id,
            brandCode = BrandCode(line.brand.code),
            brandName = line.brand.name,
            selectionProductsAvailable = false,
            isSelected = line.isSelected,
            onlyStore = line.onlyStore ?: false,
            nameplates = line.nameplates?.mapNotNull(::mapItem).orEmpty(),
        )
    }
    // A missing cart cost makes the total zero.
    val total = Money(MoneyAmount(cost ?: 0))
    // The amount is kept only when price differs from cost, e.g. price 1200 with cost 1000 gives
    // 1200, equal values give null; missing bonus figures become zero.
    return Cart(
        selectedProductAmount = selectedProductAmount,
        giftAmount = giftAmount,
        products = lines,
        gifts = gifts?.map(GiftResponse::toDomain).orEmpty(),
        orderDetails = OrderDetails(
            amount = price?.takeIf { it != cost }?.let { Money(MoneyAmount(it)) },
            totalDiscount = totalDiscount?.let { Money(MoneyAmount(it)) },
            totalAmount = total,
            discounts = discounts.orEmpty().map { OrderDetails.Discount(it.name, Money(MoneyAmount(it.sum)), GiftKind.MONEY) },
            bonuses = OrderDetails.Bonuses(writeOff = BonusAmount(availableBonuses ?: 0), accrue = BonusAmount(reverseBonusRate ?: 0)),
            maxOrderLimit = DEFAULT_PRICE,
            isExceed = isExceed,
            isSpendBonuses = isSpendBonuses,
        ),
        promoCode = PromoCode(promoCode.orEmpty(), promoCodeInfo.orEmpty().desc(), promoCode?.let { promoFound }, promoError),
        isSailPlayAvailable = isSailPlayAvailable ?: false,
    )
}
