/*
 * Pointer input handler that passes a DismissOnTapLambda to u.A0_2.d. That lambda ignores the tap
 * offset and always calls s(false) on the FocusManager it holds.
 */
package app.cart

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.focus.FocusManager

class PointerDismissHandler(
    private val dialogState: FocusManager,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        u.A0_2.d(this, null, DismissOnTapLambda(dialogState), 7)
    }

    class DismissOnTapLambda(
        private val dialogState: FocusManager,
    ) : (j0.d_2) -> Unit {
        override fun invoke(offset: j0.d_2) {
            dialogState.s(false)
        }
    }
}
