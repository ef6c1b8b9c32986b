/*
 * Part of the stand-in shop server (see ShopServer.kt): the basket (app/cart2/BasketApi.kt), in
 * the app's own request and response classes of app/cart3.
 */
package stubserver

import app.cart3.CartProductResponse
import app.cart3.CartResponse
import app.cart3.CartShortProduct
import app.cart3.CartShortProductsResponse
import app.cart3.DeleteCartRequest
import app.cart3.DiscountResponse
import app.cart3.GetCartProductAmountRequest
import app.cart3.GetCartRequest
import app.cart3.SetProductAmountRequest
import app.cart3.SetProductsInCartRequest
import app.cart3.SetPromoRequest
import app.cart3.SetSelectProductsInCartRequest
import app.network.DataWrapper
import auth.dto.UnificationCustomerRequest
import app.network.NullableDataWrapper
import app.productdetails.Category
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import network.dto.BrandResponse

object CartRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        server.route("POST", "api/v1/baskets:current") { call ->
            val owner = call.owner(call.body(GetCartRequest.serializer()).deviceId)
            val cart = call.state.cart(owner)
            val response = if (cart.items.isEmpty()) null else cartResponse(call.state, owner)
            Reply.ok(NullableDataWrapper.serializer(CartResponse.serializer()), NullableDataWrapper(response))
        }
        server.route("POST", "api/v1/baskets:count") { call ->
            short(call, call.owner(call.body(GetCartProductAmountRequest.serializer()).deviceId))
        }
        server.route("POST", "api/v1/baskets:set-item") { call ->
            val request = call.body(SetProductAmountRequest.serializer())
            val owner = call.owner(request.deviceId)
            call.state.setItem(owner, request.productId, request.qty)
            short(call, owner)
        }
        server.route("POST", "api/v1/baskets:set-items") { call ->
            val request = call.body(SetProductsInCartRequest.serializer())
            val owner = call.owner(request.deviceId)
            request.products.orEmpty().forEach { call.state.setItem(owner, it.productId, it.qty) }
            short(call, owner)
        }
        server.route("POST", "api/v1/baskets:set-selected") { call ->
            val request = call.body(SetSelectProductsInCartRequest.serializer())
            val owner = call.owner(request.deviceId)
            request.products.orEmpty().forEach { call.state.select(owner, it.id, it.isSelected) }
            Reply.empty()
        }
        server.route("POST", "api/v1/baskets:set-promo") { call ->
            // The same path sets a promo code or whether bonuses are spent.
            val body = ShopServer.json.parseToJsonElement(call.body.ifBlank { "{}" }).jsonObject
            val owner = call.owner(null)
            // SetPromoRequest(null), the app's removal, comes without its default-valued field.
            if ("promoCode" in body || body.isEmpty()) {
                call.state.setPromo(owner, call.body(SetPromoRequest.serializer()).promoCode)
            }
            // Checkout sends the chosen delivery and payment codes on the same path.
            body["deliveryMethod"]?.jsonPrimitive?.intOrNull?.let { call.state.cart(owner).deliveryMethod = it }
            body["paymentMethod"]?.jsonPrimitive?.intOrNull?.let { call.state.cart(owner).paymentMethod = it }
            body.entries.firstOrNull { it.key != "promoCode" }?.value?.jsonPrimitive?.booleanOrNull?.let {
                call.state.cart(owner).spendBonuses = it
            }
            Reply.empty()
        }
        server.route("DELETE", "api/v1/baskets") { call ->
            call.state.clearCart(call.owner(call.body(DeleteCartRequest.serializer()).deviceId))
            Reply.empty()
        }
        server.route("POST", "api/v1/analytics/products:use") { Reply.empty() }
        // After sign-in the guest's basket (by device id) joins the customer's, quantities added.
        server.route("POST", "api/v1/analytics/unification-customer") { call ->
            val guest = call.body(UnificationCustomerRequest.serializer()).guestDeviceId
            val owner = call.owner(null)
            if (guest != null && guest != owner) {
                call.state.cart(guest).items.toList().forEach { (id, qty) ->
                    call.state.setItem(owner, id, (call.state.cart(owner).items[id] ?: 0) + qty)
                }
                call.state.clearCart(guest)
            }
            Reply.empty()
        }
    }

    private fun short(call: Call, owner: String): Reply {
        val cart = call.state.cart(owner)
        val products = cart.items.map { (id, qty) -> CartShortProduct(productId = id.toInt(), count = qty) }
        return Reply.ok(
            DataWrapper.serializer(CartShortProductsResponse.serializer()),
            DataWrapper(CartShortProductsResponse(products = products, total = cart.items.values.sum())),
        )
    }

    fun cartResponse(state: ShopState, owner: String): CartResponse {
        val cart = state.cart(owner)
        // In kopecks, as the catalog's and the product page's answers give prices.
        val price = state.price(owner) * 100
        val discount = state.discount(owner) * 100
        // Spent bonuses pay a part of the sum, one rouble each; the order accrues 5% of what is left.
        val bonuses = state.spendableBonuses(owner)
        val spent = if (cart.spendBonuses) bonuses * 100 else 0
        val favorites = state.favorites(owner)
        return CartResponse(
            selectedProductAmount = cart.items.filterKeys { it in cart.selected }.values.sum(),
            giftAmount = 0,
            isChanged = false,
            isExceed = price > 15_000_000,
            price = price,
            cost = price - discount - spent,
            totalDiscount = discount,
            discounts = listOfNotNull(
                DiscountResponse("Промокод ${cart.promoCode}", discount).takeIf { discount > 0 },
                DiscountResponse("Оплата бонусами", spent).takeIf { spent > 0 },
            ),
            promoCode = cart.promoCode,
            promoCodeInfo = if (discount > 0) "Скидка по промокоду ${cart.promoCode}" else null,
            promoCodeErrorMessage = cart.promoError,
            isSpendBonuses = cart.spendBonuses,
            availableBonuses = bonuses,
            reverseBonusRate = (price - discount - spent) / 100 / 20,
            products = cart.items.map { (id, qty) ->
                val p = state.product(id)
                val brand = state.brand(p.brand)
                val category = state.category(p.category)
                CartProductResponse(
                    id = p.id,
                    productId = p.id,
                    mainImage = p.image,
                    name = p.name,
                    code = p.code,
                    vendorCode = p.vendorCode,
                    price = p.price * 100,
                    cost = p.price * qty * 100,
                    isFavorite = p.id in favorites,
                    availableBasket = p.stock,
                    isAvailable = p.stock > 0,
                    isSelected = p.id in cart.selected,
                    qty = qty,
                    reverseBonus = null,
                    brand = BrandResponse(brand?.id ?: 0, p.brand, brand?.name ?: p.brand),
                    gluing = null,
                    nameplates = null,
                    onlyStore = false,
                    category = Category(category?.id ?: 0, category?.name ?: p.category, p.category),
                )
            },
            gifts = emptyList(),
            // A shop with the loyalty programme on: the cart takes promo codes and shows its gifts.
            isSailPlayAvailable = true,
        )
    }
}
