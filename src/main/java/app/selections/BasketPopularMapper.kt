/*
 * Same body as AlternativesMapper: apply passes the PopularProduct list, basketId and
 * includeUnavailable to markFavorite and returns its Product list.
 */
package app.selections

import functions.FavoriteUpdate
import catalog2.Product
import catalog2.markFavorite

class BasketPopularMapper(
    @JvmField val basketId: Long,
    @JvmField val includeUnavailable: Boolean,
) : FavoriteUpdate<List<PopularProduct>, List<Product>> {
    override fun apply(it: List<PopularProduct>): List<Product> {
        return markFavorite(basketId, it, includeUnavailable)
    }
}
