/*
 * Clears the loading flag at once, then after a 200 ms suspension pauses the controller;
 * cancelling during the delay skips onPause.
 */
package productdetail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun DelayedHideCoroutine(
    viewModel: ProductDetailsController,
    isLoading: MutableState<Boolean>,
) {
    isLoading.value = false
    delay(200)
    viewModel.onPause()
}
