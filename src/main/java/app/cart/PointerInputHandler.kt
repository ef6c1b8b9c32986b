/*
 * Pointer-input handler that clears keyboard focus whenever the user taps the area it is attached
 * to.
 */
package app.cart

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class PointerInputHandler(private val state: FocusManager) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps listening for taps until the pointer input scope is cancelled.
        detectTapGestures(
            onTap = PointerDownAction(state),
        )
    }

    class PointerDownAction(private val state: FocusManager) : (Offset) -> Unit {
        override fun invoke(it: Offset) {
            // Passing false does not force the change, so focus is not taken away from a node that
            // has captured it.
            state.clearFocus(false)
        }
    }
}
