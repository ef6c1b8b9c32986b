/*
 * Picks the first offer id, falling back to the second when null.
 */
package app.category.ui2

import catalog2.OfferId

object FirstNonNullMerger : (OfferId?, OfferId?) -> OfferId? {
    override fun invoke(first: OfferId?, second: OfferId?): OfferId? = first?:second
}
