/*
 * Fills a lazy list with two items per month, in the map's iteration order. The first is a header
 * keyed by the month that toggles the month in selected, and the second is a card that shows the
 * month's brands while selected holds it.
 */
package app.events.list

import androidx.compose.foundation.lazy.LazyListScope
import catalog2.BrandCode
import app.eventfilter.EventFilterBrand

internal class MonthListBuilder(
    private val months: Map<String, List<EventFilterBrand>>,
    private val selected: MutableMap<String, Unit>,
    private val removed: MutableMap<String, Unit>,
    private val selectedEvents: Set<BrandCode>,
    private val onEventClick: (BrandCode, Boolean) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(listScope: LazyListScope) {
        for (entry in months.entries) {
            val key = entry.key
            listScope.item(key = entry.key) {
                MonthHeaderItem(entry, selected, key, removed)
            }
            // This item has no key, so its position, not the month, identifies it.
            listScope.item {
                MonthCardContent(selected, key, entry, selectedEvents, onEventClick)
            }
        }
    }
}
