/*
 * Turns a list of PopularProduct into a list of Product by handing it, with the stored basketId
 * and includeUnavailable, to markFavorite.
 */
package app.selections

import functions.FavoriteUpdate
import catalog2.Product
import catalog2.markFavorite

class AlternativesMapper(
    @JvmField val basketId: Long,
    @JvmField val includeUnavailable: Boolean,
) : FavoriteUpdate<List<PopularProduct>, List<Product>> {
    override fun apply(it: List<PopularProduct>): List<Product> {
        return markFavorite(basketId, it, includeUnavailable)
    }
}
