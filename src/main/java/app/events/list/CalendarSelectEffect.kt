/*
 * Applies an externally chosen day: stores its index as the selection, scrolls to the item before
 * it, then reports completion through onDone.
 */
package app.events.list

import androidx.compose.runtime.MutableIntState
import app.eventfilter.EventsCalendar.EventsDay
import androidx.compose.foundation.lazy.LazyListState

class CalendarSelectEffect(
    val day: EventsDay?,
    val days: List<EventsDay>,
    val owner: LazyListState,
    val onDone: () -> Unit,
    val listState: MutableIntState
) {
    suspend fun run() {
        // A null day does nothing, and onDone is not called.
        day?.let {
            val index = days.indexOf(day)
            listState.intValue = index
            val target = if (index - 1 >= 0) {
                index - 1
            } else index
            owner.scrollToItem(target)
            onDone()
        }
    }
}
