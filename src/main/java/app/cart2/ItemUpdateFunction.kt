/*
 * Maps a Cart to cart.withFavourite's result for the held value and flag.
 */
package app.cart2

import cart.Cart

internal class ItemUpdateFunction(
    private val value: Long,
    private val enabled: Boolean
) : Function1<Cart, Cart> {
    override operator fun invoke(it: Cart): Cart {
        return cart.withFavourite(it, value, enabled)
    }
}
