/*
 * Runs an endless await loop on the Main pass and checks isRevealed for each event, so consumption
 * follows the state without restarting; the loop ends only when its coroutine is cancelled.
 */
package app.cart

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

// Consumes every pointer change while the card is revealed.
internal suspend fun AwaitPointerEventScope.SwipeResetEffect(
    sourceHint: androidx.compose.runtime.k0_2<Boolean>
) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        if (isRevealed(sourceHint)) {
            for (change in event.changes) {
                change.consume()
            }
        }
    }
}
