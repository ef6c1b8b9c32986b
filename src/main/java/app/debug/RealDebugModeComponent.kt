/*
 * Backs the debug-mode screen and starts from the provider's current flag. On each toggle it
 * stores the value under "enable" in the "debug-mode" settings, then launches the provider's
 * update coroutine in the provider's own scope, then publishes the value to the screen.
 */
package app.debug

import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import app.ui.utils.lifecycleCoroutineScope
import catalog2.DebugModeStatusProvider
import catalog2.UpdateDebugModeValueCoroutine
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RealDebugModeComponent(
    componentContext: ComponentContext,
    settingsFactory: SettingsProvider,
    private val debugModeStatusProvider: DebugModeStatusProvider,
) : DebugModeComponent, ComponentContext by componentContext {

    private val settings: AndroidSettings = settingsFactory.openPlainSettings("debug-mode")

    override val state = MutableStateFlow(debugModeStatusProvider.debugModeEnabled)

    override fun onDebugModeChangeClick(isEnabled: Boolean) {
        lifecycleCoroutineScope().launch {
            settings.putBoolean("enable", isEnabled)
            // This launch is not awaited, so state changes before the update coroutine completes.
            debugModeStatusProvider.coroutineScope.launch(block = UpdateDebugModeValueCoroutine(debugModeStatusProvider))
            state.value = isEnabled
        }
    }

}
