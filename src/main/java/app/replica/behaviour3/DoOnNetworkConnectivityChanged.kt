package app.replica.behaviour3

import app.replica.behaviour2.EventHandler
import app.replica.behaviour2.NetworkConnectionRevalidation
import app.replica.impl.BehaviourEvent
import app.replica.network.NetworkConnectivityProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DoOnNetworkConnectivityChanged<T>(
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val action: NetworkConnectionRevalidation,
) : EventHandler<T> {


    override fun setup(replica: BehaviourEvent) {
        networkConnectivityProvider
            .connectivityState()
            .distinctUntilChanged()
            .onEach { connected ->
                action.revalidate(replica, connected)
            }
            .launchIn(replica.scope)
    }
}
