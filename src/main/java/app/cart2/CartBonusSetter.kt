/*
 * Cart update that applies withFavourite, passing bonusId and the bonusType flag through
 * unchanged.
 */
package app.cart2

import cart.Cart
import cart.withFavourite
import update.FavoriteUpdate

class CartBonusSetter(
    private val bonusId: Long,
    private val bonusType: Boolean,
) : FavoriteUpdate<Cart, Cart> {
    override fun apply(cart: Cart): Cart = cart.withFavourite(bonusId, bonusType)
}
