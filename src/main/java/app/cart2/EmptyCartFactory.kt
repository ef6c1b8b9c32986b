/*
 * Ignores the given Cart and always yields Cart.EMPTY.
 */
package app.cart2

import cart.Cart

object EmptyCartFactory : (Cart) -> Cart {
    override fun invoke(cart: Cart): Cart = Cart.EMPTY
}
