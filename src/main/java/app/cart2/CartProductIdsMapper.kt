/*
 * Maps a ShortCart to the ids of its products, keeping the list order.
 */
package app.cart2

import catalog2.ProductId
import catalog2.ShortCart

object CartProductIdsMapper : (ShortCart) -> List<ProductId> {
    override fun invoke(cart: ShortCart): List<ProductId> {
        val products = cart.products
        return products.map { it.productId }
    }
}
