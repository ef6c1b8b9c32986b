/*
 * Returns a click handler that launches the scroll to the total-amount item when `hasOrder` is
 * true, and otherwise calls `onOrderClick`.
 */
package cart.main

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ScrollToOrderAction(
    scope: CoroutineScope,
    component: ShopActions,
    hasOrder: State<Boolean>,
    scrollState: LazyListState,
): () -> Unit = {
    if (hasOrder.value) {
        scope.launch { ScrollToOrderEffect(scrollState) }
    } else component.onOrderClick()
}
