package app.cart2

import catalog2.ShortCart

object EmptyCartReplicaProvider : (ShortCart) -> ShortCart {
    /**
     * Ignores the given cart and always returns ShortCart.EMPTY.
     */
    override fun invoke(shortCart: ShortCart): ShortCart = ShortCart.EMPTY
}
