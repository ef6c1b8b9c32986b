/*
 * Returns a, or b when a is null; both null gives null.
 */
package app.search.ui

import catalog2.OfferId

class FirstNonNullCombiner() : (OfferId?, OfferId?) -> OfferId? {
    override fun invoke(a: OfferId?, b: OfferId?): OfferId? {
        return if (a != null) a else b
    }
}
