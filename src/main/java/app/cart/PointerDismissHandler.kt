package app.cart

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class PointerDismissHandler(
    private val dialogState: i0.m_2,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Any tap calls dialogState.s(false). No press callback is passed.
        u.A0_2.d(this, null, DismissOnTapLambda(dialogState), 7)
    }

    class DismissOnTapLambda(
        private val dialogState: i0.m_2,
    ) : (j0.d_2) -> Unit {
        override fun invoke(offset: j0.d_2) {
            dialogState.s(false)
        }
    }
}
