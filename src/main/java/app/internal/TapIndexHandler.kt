package app.internal

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import geometry.OffsetInput
import gestures.detectTaps
import androidx.compose.ui.input.pointer.PointerInputScope
import text.TextLayoutState

class TapIndexHandler(
    val selectionState: State<TextLayoutState?>,
    val invokedModifying: (Int) -> Unit,
) : PointerInputEventHandler {

    /**
     * Maps a tap position to a character index in the current text layout.
     */
    class PressIndexCallback(
        val selectionState: State<TextLayoutState?>,
        val invokedModifying: (Int) -> Unit,
    ) : (Any?) -> Any {
        override fun invoke(offset: Any?): Any {
            val position = (offset as OffsetInput).packedValue
            // Taps that arrive before any layout exists are dropped without calling
            // invokedModifying.
            selectionState.value?.let {
                invokedModifying(it.layout.indexAt(position))
            }
            return Unit
        }
    }

    /**
     * Only plain taps are handled. No press, double-tap or long-press callbacks are given.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTaps(
            onTap = PressIndexCallback(
                selectionState = selectionState,
                invokedModifying = invokedModifying,
            ),
        )
    }
}
