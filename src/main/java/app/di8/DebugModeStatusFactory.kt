package app.di8

import catalog2.DebugModeStatusProvider
import container.ComponentHost
import kotlinx.coroutines.CoroutineScope
import parameters.ParametersHolder
import me.brabebex.replica.client.ReplicaClient
import app.settings2.SettingsProvider

/**
 * Shares the host's CoroutineScope and ReplicaClient; all three must be registered.
 */
internal object DebugModeStatusFactory : (ComponentHost, ParametersHolder) -> DebugModeStatusProvider {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): DebugModeStatusProvider =
        DebugModeStatusProvider(
            settingsProvider = scope.get<SettingsProvider>(),
            coroutineScope = scope.get<CoroutineScope>(),
            replicaClient = scope.get<ReplicaClient>(),
        )
}
