package app.ui.state

import catalog2.DebugModeStatusSource
import kotlinx.coroutines.flow.MutableStateFlow

class VisibilityState : DebugModeStatusSource {

    private val firstFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override fun getRefreshingFlow(): MutableStateFlow<Boolean> = firstFlow

    private val secondFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override fun getDebugModeFlow(): MutableStateFlow<Boolean> = secondFlow

    /**
     * This sets the refreshing flow, while `enable()` sets the debug-mode flow. Both start false,
     * and neither method sets them back to false.
     */
    override fun disable() {
        firstFlow.value = true
    }

    override fun enable() {
        secondFlow.value = true
    }
}
