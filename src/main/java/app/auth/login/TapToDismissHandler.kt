/*
 * Pointer handler that LoginUi attaches to its root column; detectTapGestures keeps listening
 * while the modifier stays attached and clears focus through the supplied FocusManager.
 */
package app.auth.login

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Clears focus (and so hides the keyboard) on any tap.
internal class TapToDismissHandler(
    private val focusManager: FocusManager
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = {
                focusManager.clearFocus()
            },
        )
    }
}
