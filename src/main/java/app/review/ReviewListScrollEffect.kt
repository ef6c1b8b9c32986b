/*
 * Animates the list to the item index held in listState; a null value skips scrolling.
 */
package app.review

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

private suspend fun ReviewListScrollEffect(
    listState: State<Int?>,
    listController: LazyListState,
) {
    listState.value?.let { id -> listController.animateScrollToItem(id) }
}
