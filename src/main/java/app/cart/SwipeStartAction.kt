package app.cart

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

import kotlin.jvm.internal.Ref

/**
 * Marks the drag as started and resets the accumulated drag offset.
 */
class SwipeStartAction(
    private val dragOffset: Ref.LongRef,
    private val revealedState: MutableState<Boolean>,
    private val settledState: MutableState<Boolean>) : Function1<Offset, Unit> {
    override fun invoke(startOffset: Offset) {
        revealedState.value = true
        // Clearing settled lets SwipeDragAction apply deltas, since it ignores drags while settled
        // is true.
        settledState.value = false
        dragOffset.element = 0L
    }
}
