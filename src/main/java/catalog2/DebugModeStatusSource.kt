/*
 * Declares a debug-mode switch whose flag and refreshing state are exposed as mutable flows.
 */
package catalog2

import kotlinx.coroutines.flow.MutableStateFlow

interface DebugModeStatusSource  {
    val refreshingFlow: MutableStateFlow<Boolean>
    val debugModeFlow: MutableStateFlow<Boolean>

    fun enable()

    fun disable()

}
