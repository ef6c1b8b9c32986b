/*
 * Listens for taps in its pointer input scope and clears focus, unforced, on each one.
 */
package confirmlogin

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class GestureInputHandler(
    private val stateHolder: FocusManager,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The onTap handler receives the tap offset but does not use it.
        detectTapGestures(
            onTap = GestureStateResetter(stateHolder)
        )
    }
}
