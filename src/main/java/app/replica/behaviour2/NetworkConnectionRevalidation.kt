package app.replica.behaviour2

import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.currentState

/**
 * Revalidates on connect only while the replica has active observers; a disconnect never
 * triggers anything.
 */
internal object NetworkConnectionRevalidation : suspend (PhysicalReplica<*>, Boolean) -> Unit {
    override suspend fun invoke(replica: PhysicalReplica<*>, connected: Boolean) {
        val controller: PhysicalReplica<*> = replica
        val isNetworkConnected: Boolean = connected

        // The state is only read once a connection is reported.
        if (isNetworkConnected && controller.currentState.observingState.hasActiveObservers) {
            controller.revalidate()
        }
    }
}
