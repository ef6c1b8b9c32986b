/*
 * Detects taps in the modified element and clears focus on each one.
 */
package cart.main

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapDismissHandler(
    private val dismissState: FocusManager
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // With force set to false, focus stays on a component that has captured it.
        detectTapGestures(onTap = {
            dismissState.clearFocus(false)
        })
    }
}
