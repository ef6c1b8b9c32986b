/*
 * Same markFavorite delegation as the other mappers, but its input is a list of network Offer
 * DTOs, the element type fetchViewedProductCards returns.
 */
package app.selections

import functions.FavoriteUpdate
import catalog2.Product
import catalog2.markFavorite
import network.dto.Offer

class ProductCardsMapper(
    @JvmField val basketId: Long,
    @JvmField val includeUnavailable: Boolean,
) : FavoriteUpdate<List<Offer>, List<Product>> {
    override fun apply(it: List<Offer>): List<Product> {
        return markFavorite(basketId, it, includeUnavailable)
    }
}
