package catalog2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The splash screen's state: shown from the start until its animation ends, and completed from
 * then on.
 */
class SplashStateProvider {
    private val visible = MutableStateFlow(true)
    private val completed = MutableStateFlow(false)

    val splashVisible: StateFlow<Boolean> = visible.asStateFlow()
    val splashCompleted: StateFlow<Boolean> = completed.asStateFlow()

    fun onAnimationStarted() {
        visible.value = true
    }

    fun onAnimationEnded() {
        visible.value = false
        completed.value = true
    }
}
