/*
 * Forwards network connectivity changes to a replica: setup collects the provider's connectedFlow
 * in the given coroutine scope and calls the revalidation action with the replica and each
 * connected value.
 */
package app.replica.behaviour3

import app.replica.behaviour2.NetworkConnectionRevalidation
import me.brabebex.replica.network.NetworkConnectivityProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.ReplicaBehaviour

internal class DoOnNetworkConnectivityChanged<T : Any>(
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val action: NetworkConnectionRevalidation,
) : ReplicaBehaviour<T> {


    /**
     * Each call starts a separate collection, so calling setup twice runs the action twice per
     * change; collection stops only when coroutineScope is cancelled.
     */
    override fun setup(coroutineScope: CoroutineScope, replica: PhysicalReplica<T>) {
        networkConnectivityProvider
            .connectedFlow
            .onEach { connected ->
                action(replica, connected)
            }
            .launchIn(coroutineScope)
    }
}
