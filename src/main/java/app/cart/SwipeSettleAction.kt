/*
 * On drag end, decides from the current offset whether the row stays open, then launches the
 * settle coroutine in the given scope.
 */
package app.cart

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeSettleAction(
    private val reveal: Float,
    private val scope: CoroutineScope,
    private val offset: MutableFloatState,
    private val isOpen: MutableState<Boolean>,
    private val snap: Float,
    private val onRevealChange: Function1<Boolean, Unit>,
    private val revealedState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Open once dragged past half of the reveal width
        isOpen.value = offset.floatValue < -reveal * 0.5f
        scope.launch {
            swipeSettleCoroutine(reveal, snap, onRevealChange, isOpen, offset, revealedState)
        }
    }
}
