/*
 * When listState holds a non-null value, animates the shared offset from its current value to
 * -maxOffset; a null value does nothing.
 */
package app.review

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

private suspend fun ReviewListOffsetEffect(
    listState: State<Int?>,
    offset: MutableFloatState,
    maxOffset: MutableFloatState,
) {
    listState.value?.let { id ->
        animate(offset.floatValue, -maxOffset.floatValue) { value, _ ->
            offset.floatValue = value
        }
    }
}
