/*
 * Combines two optional offer IDs, keeping the first unless null.
 */
package app.norneza.category

import catalog2.OfferId

internal object PreferFirstNonNull : Function2<OfferId?, OfferId?, OfferId?> {
    override fun invoke(first: OfferId?, second: OfferId?) = first ?: second
}
