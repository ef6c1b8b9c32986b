package fenleRen

import app.errors.safeLaunchWithDefaults
import catalog2.AuthState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun RealFenleRenComponent.initialize() {
    // Collection runs in lifecycleCoroutineScope and stops with it.
    sessionFlowSource.sessionFlow
        .onEach { authState ->
            if (authState is AuthState.LoggedOut) {
                // Each LoggedOut emission starts its own detection, and errorHandler takes its
                // failures.
                lifecycleCoroutineScope.safeLaunchWithDefaults(errorHandler) {
                    detectCityIfRequired()
                }
            }
        }
        .launchIn(lifecycleCoroutineScope)
}
