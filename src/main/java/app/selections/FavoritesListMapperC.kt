/*
 * Keeps a fixed time and hidden-items flag so it can be passed around as a plain list-mapping
 * function.
 */
package app.selections

import catalog2.markFavorite

class FavoritesListMapperC(
    private val timeMillis: Long,
    private val includeHidden: Boolean,
) : (List<AdProduct>) -> List<AdProduct> {
    override fun invoke(list: List<AdProduct>): List<AdProduct> {
        // Only the list changes per call, and it goes to markFavorite.
        return markFavorite(timeMillis, list, includeHidden)
    }
}
