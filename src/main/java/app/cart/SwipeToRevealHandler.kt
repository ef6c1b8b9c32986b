/*
 * Pointer-input handler that wires three swipe actions into horizontal drag detection. The actions
 * share state: the start action resets the packed drag offset and clears settled, which the drag
 * action needs before it moves offset. The end action reads offset to set isOpen and hands
 * revealedState to the settle coroutine.
 */
package app.cart

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class SwipeToRevealHandler(
    private val dragOffset: Ref.LongRef,
    private val revealedState: MutableState<Boolean>,
    private val settledState: MutableState<Boolean>,
    private val reveal: Float,
    private val scope: CoroutineScope,
    private val offset: MutableFloatState,
    private val isOpen: MutableState<Boolean>,
    private val snap: Float,
    private val onRevealChange: Function1<Boolean, Unit>,
    private val dragLimitPx: Float
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val revealed = revealedState
        val settled = settledState
        // The actions are rebuilt each time the pointer input block starts, but all of them
        // reference the same state objects passed in.
        val swipeStartAction = SwipeStartAction(
            dragOffset = dragOffset,
            revealedState = revealed,
            settledState = settled
        )
        val swipeSettleAction = SwipeSettleAction(
            reveal = reveal,
            scope = scope,
            offset = offset,
            isOpen = isOpen,
            snap = snap,
            onRevealChange = onRevealChange,
            revealedState = revealed
        )
        val swipeDragAction = SwipeDragAction(
            onRevealChange = onRevealChange,
            dragOffset = dragOffset,
            dragLimitPx = dragLimitPx,
            settledState = settled,
            offset = offset
        )
        // Detection suspends until cancelled, and only the start, end and per-step drag callbacks
        // are supplied.
        detectHorizontalDragGestures(
            onDragStart = swipeStartAction,
            onDragEnd = swipeSettleAction,
            onHorizontalDrag = swipeDragAction
        )
    }
}
