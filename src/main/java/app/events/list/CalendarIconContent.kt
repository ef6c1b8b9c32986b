/*
 * Shows the calendar-down icon button, whose tap launches AdvanceCalendarCoroutine through
 * LaunchAdvanceCalendar. That coroutine moves visibleState to the next day when one exists and
 * scrolls the list to the day selected before.
 */
package app.events.list

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import app.R
import app.eventfilter.EventsCalendar.EventsDay
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AnimatedVisibilityScope.CalendarIconContent(
    listState: LazyListState,
    visibleState: MutableIntState,
    scope: CoroutineScope,
    events: List<EventsDay>
) {
    ActionIconButton(iconRes = R.drawable.ic_calendar_down, onClick = LaunchAdvanceCalendar(listState, visibleState, scope, events))
}
