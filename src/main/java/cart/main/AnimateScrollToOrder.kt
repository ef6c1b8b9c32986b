/*
 * Scrolls the list until a caller-supplied visibility flag turns true, then nudges it back
 * relative to the item keyed "SELECTION_PRODUCTS_KEY". The result is the pixel amount `scrollBy`
 * consumed, or null when that item is not on screen.
 */
package cart.main

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun animateScrollToOrder(scrollState: LazyListState, orderVisibleState: State<Boolean>): Float? = coroutineScope {
    // Keep scrolling towards the end of the list until the order block is visible.
    val job = launch {
        scrollState.animateScrollToItem(scrollState.layoutInfo.totalItemsCount)
    }
    // Suspends until the flag emits true; if it is already true, this returns at once and the
    // launched scroll is cancelled almost immediately.
    snapshotFlow { orderVisibleState.value }.first { it }
    job.cancel()
    val selectionItem = scrollState.layoutInfo.visibleItemsInfo
        .firstOrNull { it.key == "SELECTION_PRODUCTS_KEY" } ?: return@coroutineScope null
    // Example: viewport height 2000 and item offset 1500 give distance 500, so `scrollBy(-500)`
    // moves the item's start down to the viewport's bottom edge.
    val distance = scrollState.layoutInfo.viewportSize.height - selectionItem.offset
    scrollState.scrollBy(-distance.toFloat())
}
