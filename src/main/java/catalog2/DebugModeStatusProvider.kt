package catalog2

import app.ui.utils.orFalse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import policy.RefreshPolicy
import replica.ReplicaClient
import replica.ReplicaRefresher

internal class DebugModeStatusProvider(
    private val coroutineScope: CoroutineScope,
    private val replicaClient: ReplicaClient,
    private val settings: SettingsRepository,
) {
    private var debugModeEnabled = false

    /**
     * The flag starts false, so a first read of true clears and refreshes, while a first false
     * does nothing.
     */
    fun updateDebugModeValue() {
        coroutineScope.launch {
            val previuosValue = debugModeEnabled
            debugModeEnabled = settings.getBoolean("enable").orFalse()

            // do nothing if value has not changed
            if (previuosValue == debugModeEnabled) return@launch

            // Drop cached replicas, then refetch only those with observers, so nothing loaded
            // before the switch is reused.
            ReplicaRefresher.clear(replicaClient)
            ReplicaRefresher.refresh(replicaClient, RefreshPolicy.RefreshIfHasObservers)
        }
    }
}
