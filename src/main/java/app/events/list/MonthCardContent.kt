package app.events.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import catalog2.BrandCode
import app.eventfilter.EventFilterBrand

@Composable
internal fun LazyItemScope.MonthCardContent(
    selected: MutableMap<String, Unit>,
    month: String,
    monthEntry: Map.Entry<String, List<EventFilterBrand>>,
    selectedEvents: Set<BrandCode>,
    onEventClick: (BrandCode, Boolean) -> Unit
) {
    Column {
        // Brands show only while the month is in selected, so a month starts hidden and checking
        // its header shows it.
        val visible = selected.containsKey(month)
        // The plain overload, not the ColumnScope one
        androidx.compose.animation.AnimatedVisibility(visible = visible) {
            EventItemsContent(monthEntry, selectedEvents, onEventClick)
        }
    }
}
