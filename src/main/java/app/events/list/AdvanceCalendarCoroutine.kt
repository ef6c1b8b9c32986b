package app.events.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import app.eventfilter.EventsCalendar.EventsDay
import kotlinx.coroutines.CoroutineScope

// Selects the next day, if there is one, and scrolls the list to the day selected before.
internal class AdvanceCalendarCoroutine(
    private val events: List<EventsDay>,
    private val listState: LazyListState,
    private val visibleState: MutableIntState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val current = visibleState.intValue
        val next: Int = current + 1
        // With three days, index 1 moves to 2 and scrolls to item 1; index 2 is last and does
        // nothing. An empty list never changes.
        if (next <= events.size - 1) {
            visibleState.intValue = next
            listState.animateScrollToItem(current)
        }
    }
}
