/*
 * A suspend block that, once launched, sets the shared item animation state to Entered.
 */
package app.ui.utils

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class AnimateItemCoroutine(
    private val state: MutableState<ItemAnimationState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.setValue(ItemAnimationState.Entered)
    }

    
}
