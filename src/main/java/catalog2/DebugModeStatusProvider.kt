package catalog2

import app.settings2.SettingsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.client.invalidateAll
import me.brabebex.replica.common.InvalidationMode

class DebugModeStatusProvider(
    settingsProvider: SettingsProvider,
    val coroutineScope: CoroutineScope,
    private val replicaClient: ReplicaClient,
) {

    /**
     * A separate "debug-mode" settings store keeps this flag apart from other settings.
     */
    private val settings = settingsProvider.openPlainSettings("debug-mode")

    // Read once, blocking, when the provider is created; a missing key reads as false.
    var debugModeEnabled: Boolean = runBlocking { settings.getBoolean("enable") == true }
        private set

    fun updateDebugModeValue() {
        coroutineScope.launch(block = UpdateDebugModeValueCoroutine(this))
    }

    /**
     * Re-reads the stored flag; when it changed, cached replicas are dropped and those with
     * observers refetched, so nothing loaded before the switch is reused.
     */
    internal suspend fun reloadDebugModeValue() {
        val previuosValue = debugModeEnabled
        debugModeEnabled = settings.getBoolean("enable") == true

        // do nothing if value has not changed
        if (previuosValue == debugModeEnabled) return

        replicaClient.onEachReplica { clear() }
        replicaClient.onEachPagedReplica { clear() }
        replicaClient.invalidateAll(InvalidationMode.RefreshIfHasObservers)
    }
}

/**
 * The launched body of [DebugModeStatusProvider.updateDebugModeValue].
 */
@Suppress("FunctionName")
fun UpdateDebugModeValueCoroutine(provider: DebugModeStatusProvider): suspend CoroutineScope.() -> Unit =
    { provider.reloadDebugModeValue() }
