/*
 * Reports the currently selected day to onItem; the stored index must lie within days or the
 * lookup throws.
 */
package app.events.list

import androidx.compose.runtime.MutableIntState
import app.eventfilter.EventsCalendar.EventsDay


class CalendarVisibleEffect(
    val onItem: (EventsDay) -> Unit,
    val days: List<EventsDay>,
    val listState: MutableIntState
) {
    fun run() {
        val selected = days[listState.intValue]
        onItem.invoke(selected)
    }
}
