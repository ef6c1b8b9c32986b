/*
 * Launches city detection whenever the session flow reports a logged-out user.
 */
package fenleRen

import app.errors.safeLaunchWithDefaults
import catalog2.AuthState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal fun RealFenleRenComponent.initialize() {
    sessionFlowSource.userFlow
        .map { loggedIn -> if (loggedIn) AuthState.LoggedIn else AuthState.LoggedOut }
        .onEach { authState ->
            if (authState is AuthState.LoggedOut) {
                // Runs detection in its own coroutine, so the flow keeps collecting while it waits
                // on the location.
                lifecycleCoroutineScope.safeLaunchWithDefaults(errorHandler) {
                    detectCityIfRequired()
                }
            }
        }
        .launchIn(lifecycleCoroutineScope)
}
