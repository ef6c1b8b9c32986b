/*
 * Shows the product animation at once and, on the given scope, calls onFinished after duration
 * milliseconds.
 */
package app.catalog.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun ProductAnimationCoroutine(
    animationScope: CoroutineScope,
    duration: Int,
    onFinished: () -> Unit,
    visibleState: MutableState<Boolean>,
) {
    animationScope.launch {
        ProductAnimationDelayCoroutine(duration, onFinished)
    }
    visibleState.value = true
}

suspend fun ProductAnimationDelayCoroutine(
    duration: Int,
    onFinished: () -> Unit,
) {
    // A zero or negative duration does not wait, so onFinished runs right away.
    delay(duration.toLong())
    onFinished()
}
