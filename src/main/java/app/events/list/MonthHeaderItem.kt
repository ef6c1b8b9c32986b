/*
 * Draws a month's header as an ExpandableField labeled with the entry key and expanded while
 * selectedDates holds monthKey. Toggling it goes through a FilterToggleHandler that edits
 * selectedDates and removedDates.
 */
package app.events.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.eventfilter.EventFilterBrand
import app.ui.checkbox.ExpandableField

@Composable
internal fun LazyItemScope.MonthHeaderItem(
    monthEntry: Map.Entry<String, List<EventFilterBrand>>,
    selectedDates: MutableMap<String, Unit>,
    monthKey: String,
    removedDates: MutableMap<String, Unit>
) {
    val modifier = Modifier.padding(top = 8.dp)
    val key = monthEntry.key
    val containsKey = selectedDates.containsKey(monthKey)
    // Keyed on monthKey alone, so a new handler is built only when the month changes, and it keeps
    // the two maps it captured first.
    val onExpandedChange = remember(monthKey) {
        FilterToggleHandler(selectedDates, monthKey, removedDates)
    }
    // The month counts as expanded while selectedDates holds it, and MonthCardContent shows its
    // brands in that state.
    ExpandableField(key, containsKey, onExpandedChange, modifier, 0, PaddingValues(), currentComposer, 0)
}
