/*
 * Declares the contract through which a debug-mode screen reads its flag and reports switch
 * changes.
 */
package app.debug

import kotlinx.coroutines.flow.MutableStateFlow

interface DebugModeComponent {
    val state: MutableStateFlow<Boolean>
    fun onDebugModeChangeClick(isEnabled: Boolean)
}
