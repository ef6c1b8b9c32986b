package app.orders.placement

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import ui.focus.ScrollHandle
import ui.gestures.PointerInputHelper

/**
 * Pointer input handler that calls [ScrollHandle.clear] with `false` each time the
 * detector reports a pointer position.
 */
class PointerInputHandler(private val pointerState: ScrollHandle) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Every reported tap calls clear(false) on the handle given at construction. No other
        // pointer event is handled here.
        PointerInputHelper.detectTaps(this, null, { pointerState.clear(false) })
    }
}
