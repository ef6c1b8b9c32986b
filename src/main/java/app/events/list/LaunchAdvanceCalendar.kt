/*
 * Click callback that launches AdvanceCalendarCoroutine in scope and returns Unit at once,
 * dropping the Job, so each tap starts its own run over the same visibleState.
 */
package app.events.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import app.eventfilter.EventsCalendar.EventsDay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchAdvanceCalendar(
    private val listState: LazyListState,
    private val visibleState: MutableIntState,
    private val scope: CoroutineScope,
    private val events: List<EventsDay>
) : Function0<Unit> {
    override fun invoke() = scope.launch(block = AdvanceCalendarCoroutine(events, listState, visibleState)).let {  }
}
