/*
 * A list-mapping function built around a fixed time and hidden-items flag that delegates to
 * markFavorites.
 */
package app.selections

import catalog2.markFavorites

class TimedListMapper(
    private val timeMillis: Long,
    private val includeHidden: Boolean,
) : (List<AdProduct>) -> List<AdProduct> {
    override fun invoke(list: List<AdProduct>): List<AdProduct> {
        // The result is whatever markFavorites returns for this list.
        return markFavorites(timeMillis, list, includeHidden)
    }
}
