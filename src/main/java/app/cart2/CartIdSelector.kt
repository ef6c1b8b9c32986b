/*
 * Maps a ShortCart to its count field, not to any id.
 */
package app.cart2

import catalog2.ShortCart

object CartIdSelector : (ShortCart) -> Int {
    override fun invoke(cart: ShortCart): Int = cart.count
}
