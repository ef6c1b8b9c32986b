package app.cart

import androidx.compose.runtime.k0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Если isExpanded равен false, сбрасывает isLoading. Иначе выставляет isLoading,
 * ждёт 200 мс и только затем выставляет isComplete.
 */
class DelayedFlagEffect(
    private val isExpanded: k0_2<Boolean>,
    private val isLoading: k0_2<Boolean>,
    private val isComplete: k0_2<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val expanded = isExpanded.value
        val loadingState = isLoading
        if (!expanded) {
            loadingState.value = false
            return
        }
        loadingState.value = true
        // If the effect is cancelled during this 200 ms delay, isComplete stays false while
        // isLoading stays true.
        ii.T_2.b(200L)
        isComplete.value = true
    }
}
