/*
 * Returns the first offer id unless it is null, otherwise the second; if both are null, the result
 * is null.
 */
package app.norneza

import catalog2.OfferId

internal object FirstNonNullSelector : (OfferId?, OfferId?) -> OfferId? {
    override fun invoke(cartOfferId: OfferId?, productDetailsOfferId: OfferId?): OfferId? {
        return cartOfferId ?: productDetailsOfferId
    }
}
