package app.replica.behaviour2

import controller.FavoriteSource
import me.brabebex.replica.single.currentState

/**
 * Revalidates on connect only while the replica has active observers; a disconnect never
 * triggers anything.
 */
internal object NetworkConnectionRevalidation : suspend (FavoriteSource, Boolean) -> Unit {
    override suspend fun invoke(replica: FavoriteSource, connected: Boolean) {
        val controller: FavoriteSource = replica
        val isNetworkConnected: Boolean = connected

        // The state is only read once a connection is reported.
        if (isNetworkConnected && controller.currentState.observingState.hasActiveObservers) {
            controller.revalidate()
        }
    }
}
