/*
 * Cart update that, only when withFeatures is false, copies the cart with
 * orderDetails.isSpendBonuses set to useBonus; otherwise the cart is returned unchanged.
 */
package app.cart2

import cart.Cart
import update.FavoriteUpdate

class CartSpendBonusReset(
    private val withFeatures: Boolean,
    private val useBonus: Boolean,
) : FavoriteUpdate<Cart, Cart> {
    override fun apply(cart: Cart): Cart = if (withFeatures) {
        cart
    } else {
        val orderDetails = cart.orderDetails
        val copy = orderDetails.copy(isSpendBonuses = useBonus)
        cart.copy(orderDetails = copy)
    }
}
