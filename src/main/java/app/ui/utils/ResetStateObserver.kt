/*
 * A dispose handle that sets the shared item animation state to Exited, undoing
 * AnimateItemCoroutine's Entered.
 */
package app.ui.utils

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class ResetStateObserver(
    private val state: MutableState<ItemAnimationState>
) : DisposableEffectResult {
    override fun dispose() {
        state.setValue(ItemAnimationState.Exited)
    }
}
