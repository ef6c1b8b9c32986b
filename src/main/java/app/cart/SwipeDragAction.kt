/*
 * Handles each horizontal drag step while not settled: it reports the reveal, accumulates the drag
 * in the packed offset, consumes the event and moves the clamped offset.
 */
package app.cart

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import androidx.compose.ui.input.pointer.PointerInputChange

import kotlin.jvm.internal.Ref

class SwipeDragAction(
    private val onRevealChange: Function1<Boolean, Unit>,
    private val dragOffset: Ref.LongRef,
    private val dragLimitPx: Float,
    private val settledState: MutableState<Boolean>,
    private val offset: MutableFloatState
) : Function2<PointerInputChange, Float, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        if (!settledState.value) {
            onRevealChange.invoke(true)
            dragOffset.element = packFloats(unpackFloat1(dragOffset.element) + dragAmount, unpackFloat2(dragOffset.element))
            change.consume()
            // Clamping to [-dragLimitPx, 0] means only leftward travel counts: offset -10, drag
            // -30 and limit 24 give -24, while a rightward drag from 0 stays at 0.
            offset.floatValue = (offset.floatValue + dragAmount).coerceIn(-dragLimitPx, 0.0f)
        }
    }
}
