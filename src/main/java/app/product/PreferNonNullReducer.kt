/*
 * Returns the current offer id when it is non-null, otherwise the fallback.
 */
package app.product

import catalog2.OfferId

object PreferNonNullReducer : (OfferId?, OfferId?) -> OfferId? {
    override fun invoke(current: OfferId?, fallback: OfferId?): OfferId? {
        return current ?: fallback
    }
}
