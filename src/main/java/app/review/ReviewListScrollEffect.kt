package app.review

import scroll.CalendarScrollController
import androidx.compose.runtime.State

/**
 * A null id means there is no target, so nothing is scrolled.
 */
private suspend fun ReviewListScrollEffect(
    listState: State<Int?>,
    listController: CalendarScrollController,
) {
    listState.value?.let { id -> listController.animateScrollToItem(id) }
}
