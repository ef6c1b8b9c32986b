/*
 * Launched as an effect, it makes the given cursor visible at once and then runs its blink
 * animation.
 */
package app.internal

import androidx.compose.foundation.text.input.internal.CursorAnimationState
import kotlinx.coroutines.CoroutineScope

class CursorBlinkCoroutine(val cursor: CursorAnimationState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        cursor.snapToVisibleAndAnimate()
    }
}
