/*
 * Hides the visible state at once, suspends for 200 ms on the calling coroutine, then calls
 * onPause on the controller.
 */
package productdetail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedDismissEffect(
    private val viewModel: ProductDetailsController,
    private val visibleState: MutableState<Boolean>
) {
    suspend fun run() {
        visibleState.value = false
        delay(200L)
        viewModel.onPause()
    }
}
