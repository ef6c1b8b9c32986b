/*
 * renderComponent installs this handler so that any tap reaching the area it covers clears focus.
 */
package app.dialog2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Clears focus whenever the screen background is tapped. */
class TapDismissHandler(
    private val dismissState: FocusManager,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps listening until the pointerInput coroutine is cancelled. Passing
        // false does not force focus away from an element that has captured it.
        detectTapGestures(
            onTap = { dismissState.clearFocus(false) },
        )
    }
}
