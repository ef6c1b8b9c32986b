package app.di8

import catalog.DebugModeStatusProvider
import container.ComponentHost
import kotlinx.coroutines.CoroutineScope
import parameters.ParametersHolder
import replica.ReplicaClient
import app.settings2.SettingsProvider

/**
 * Shares the host's CoroutineScope and uses ReplicaClient as the profile source; all three must be
 * registered.
 */
internal object DebugModeStatusFactory : (ComponentHost, ParametersHolder) -> DebugModeStatusProvider {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): DebugModeStatusProvider =
        DebugModeStatusProvider(
            settingsProvider = scope.get<SettingsProvider>(),
            scope = scope.get<CoroutineScope>(),
            profileSource = scope.get<ReplicaClient>(),
        )
}
