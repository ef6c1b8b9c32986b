/*
 * Builds the debug-mode status provider from three values resolved in the Koin scope.
 */
package app.di8

import catalog2.DebugModeStatusProvider
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import me.brabebex.replica.client.ReplicaClient
import app.settings2.SettingsProvider

/**
 * Shares the host's CoroutineScope and ReplicaClient; all three must be registered.
 */
internal object DebugModeStatusFactory : (Scope, ParametersHolder) -> DebugModeStatusProvider {
    /**
     * ReplicaClient here is the me.brabebex.replica.client type, resolved from Koin rather than
     * read statically.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DebugModeStatusProvider =
        DebugModeStatusProvider(
            settingsProvider = scope.get<SettingsProvider>(),
            coroutineScope = scope.get<CoroutineScope>(),
            replicaClient = scope.get<ReplicaClient>(),
        )
}
