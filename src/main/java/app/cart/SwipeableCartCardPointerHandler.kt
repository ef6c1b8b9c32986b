/*
 * Pointer input handler that opens one await scope and runs SwipeResetEffect inside it, passing
 * visibilityState through unchanged.
 */
package app.cart

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class SwipeableCartCardPointerHandler(
    val visibilityState: androidx.compose.runtime.k0_2<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            SwipeResetEffect(visibilityState)
        }
    }
}
