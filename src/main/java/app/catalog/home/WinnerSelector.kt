/*
 * Returns the first offer id when non-null, otherwise the second.
 */
package app.catalog.home

import catalog2.OfferId

internal object WinnerSelector : (OfferId?, OfferId?) -> OfferId? {
    override fun invoke(first: OfferId?, second: OfferId?): OfferId? {
        return (first ?: second)
    }
}
