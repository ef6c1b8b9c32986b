package app.di8

import connectivity.NetworkConnectivityProvider
import container.ComponentHost
import networkstate.NetworkStateFlow
import parameters.ParametersHolder
import replica.ReplicaClient
import time.TimeProvider

/**
 * Runs on ReplicaClient's app-wide scope, not the host's CoroutineScope, and makes a new
 * TimeProvider per call.
 */
internal object NetworkStateFlowFactory : (ComponentHost, ParametersHolder) -> NetworkStateFlow {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): NetworkStateFlow =
        NetworkStateFlow(
            connectivityProvider = scope.get<NetworkConnectivityProvider>(),
            timeProvider = TimeProvider(),
            coroutineScope = ReplicaClient.appCoroutineScope,
        )
}
