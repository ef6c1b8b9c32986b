package app.replica.behaviour2

import activity.ActivityState
import controller.FavoriteSource
import controller.controllerState

/**
 * Revalidates on connect only when activity is Active; a disconnect never triggers anything.
 */
internal object NetworkConnectionRevalidation : suspend (FavoriteSource, Boolean) -> Unit {
    override suspend fun invoke(replica: FavoriteSource, connected: Boolean) {
        val controller: FavoriteSource = replica
        val isNetworkConnected: Boolean = connected

        // The state is only read once a connection is reported.
        if (isNetworkConnected && controller.controllerState().activity.state == ActivityState.Active) {
            controller.revalidate()
        }
    }
}
