/*
 * Shows the calendar-up icon button, whose tap launches a LaunchCoroutineAction in scope that runs
 * CalendarTrimEffect over listState and visibleState without waiting for it.
 */
package app.events.list

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import app.R
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AnimatedVisibilityScope.AnimatedIconContent(
    scope: CoroutineScope,
    listState: LazyListState,
    visibleState: MutableIntState
) {
    ActionIconButton(iconRes = R.drawable.ic_calendar_up, onClick = LaunchCoroutineAction(scope, listState, visibleState))
}
