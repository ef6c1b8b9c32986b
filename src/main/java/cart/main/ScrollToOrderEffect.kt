/*
 * Derives whether the "TOTAL_AMOUNT_KEY" item is visible and hands that flag to
 * `animateScrollToOrder`, which scrolls until it turns true.
 */
package cart.main

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf

internal suspend fun ScrollToOrderEffect(scrollState: LazyListState) {
    val orderVisibleState = derivedStateOf {
        scrollState.layoutInfo.visibleItemsInfo.any { it.key == "TOTAL_AMOUNT_KEY" }
    }
    // The returned scroll amount is discarded.
    animateScrollToOrder(scrollState, orderVisibleState)
}
