package garmelix

import A.O_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// While the flag is set it is cleared after a second; otherwise the list action runs on [scope].
internal suspend fun GarmeLixUiEffect(
    scope: CoroutineScope,
    visibleState: MutableState<Boolean>,
    listState: O_2,
) {
    if (!visibleState.value) {
        // The list action is launched on [scope], not awaited, so this call returns at once when
        // the flag is false.
        scope.launch { GarmeLixUiEffectAction(listState) }
        return
    }

    delay(1000)
    visibleState.value = false
}

private suspend fun GarmeLixUiEffectAction(listState: O_2) {
    listState.k(1)
}
