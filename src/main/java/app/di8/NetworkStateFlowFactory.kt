/*
 * Builds a NetworkStateFlow from the Koin connectivity provider, a newly made TimeProvider and
 * ReplicaClient.appCoroutineScope. That coroutine scope is read statically, not resolved from
 * Koin.
 */
package app.di8

import me.brabebex.replica.network.NetworkConnectivityProvider
import org.koin.core.scope.Scope
import networkstate.NetworkStateFlow
import org.koin.core.parameter.ParametersHolder
import replica.ReplicaClient
import time.TimeProvider

internal object NetworkStateFlowFactory : (Scope, ParametersHolder) -> NetworkStateFlow {
    override fun invoke(scope: Scope, params: ParametersHolder): NetworkStateFlow =
        NetworkStateFlow(
            connectivityProvider = scope.get<NetworkConnectivityProvider>(),
            timeProvider = TimeProvider(),
            coroutineScope = ReplicaClient.appCoroutineScope,
        )
}
