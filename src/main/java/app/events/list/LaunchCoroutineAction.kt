package app.events.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchCoroutineAction(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val visibleState: MutableIntState
) : Function0<Unit> {
    /**
     * Returns without waiting; each call launches a new CalendarTrimEffect run and drops its Job.
     */
    override fun invoke() = scope.launch { CalendarTrimEffect(listState, visibleState).run() }.let {  }
}
