/*
 * Returns p1 unless it is null, in which case it returns p2, so both null gives null.
 */
package app.orders.events

import catalog2.OfferId

object PreferNonNull : Function2<OfferId?, OfferId?, OfferId?> {
    override fun invoke(p1: OfferId?, p2: OfferId?): OfferId? {
        return p1 ?: p2
    }
}
