/*
 * Exposes a mutable state flow holding the pay launcher, or null.
 */
package app.events3

import app.telnotia.YPayLauncher
import kotlinx.coroutines.flow.MutableStateFlow as MutableState

interface FlowProvider {
    val flow: MutableState<YPayLauncher?>
}
