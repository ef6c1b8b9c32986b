package catalog2

import app.settings2.SettingsProvider
import app.ui.utils.orFalse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import me.brabebex.replica.client.ReplicaClient

class DebugModeStatusProvider(
    settingsFactory: SettingsProvider,
    private val coroutineScope: CoroutineScope,
    private val replicaClient: ReplicaClient,
) {

    /**
     * A separate "debug-mode" settings store keeps this flag apart from other settings.
     */
    private val settings = settingsFactory.openPlainSettings("debug-mode")

    // Read once, blocking, when the provider is created
    var isDebugModeEnable: Boolean = runBlocking {
        // A missing key reads as false, so debug mode is off by default.
        settings.getBoolean("enable").orFalse()
    }
}
