/*
 * Picks the first offer id, falling back to the second when null.
 */
package products.ui

import catalog2.OfferId

object FirstNonNullSelector : (OfferId?, OfferId?) -> OfferId? {

    override fun invoke(first: OfferId?, second: OfferId?): OfferId? {
        return first ?: second
    }
}
