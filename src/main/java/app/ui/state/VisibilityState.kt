/*
 * Holds two boolean flows that both start false. disable sets the refreshing flow to true and
 * enable sets the debug mode flow to true, and no code here sets either flow back.
 */
package app.ui.state

import catalog2.DebugModeStatusSource
import kotlinx.coroutines.flow.MutableStateFlow

class VisibilityState : DebugModeStatusSource {

    private val firstFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val refreshingFlow: MutableStateFlow<Boolean> get() = firstFlow

    private val secondFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val debugModeFlow: MutableStateFlow<Boolean> get() = secondFlow

    override fun disable() {
        firstFlow.value = true
    }

    override fun enable() {
        secondFlow.value = true
    }
}
