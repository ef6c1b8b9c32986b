/*
 * Suspending effect that sets the visibility state to true each time it runs, so readers of that
 * state recompose.
 */
package productdetail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ShowMainContentEffect(
    private val visibleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        visibleState.value = true
    }
}
