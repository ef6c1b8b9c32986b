package app.di8

import android.app.Application
import connectivity.AndroidNetworkConnectivityProvider
import container.ComponentHost
import parameters.ParametersHolder

/**
 * Requires the Application, not a plain Context, so that type must be registered.
 */
internal object NetworkConnectivityFactory : (ComponentHost, ParametersHolder) -> AndroidNetworkConnectivityProvider {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): AndroidNetworkConnectivityProvider =
        AndroidNetworkConnectivityProvider(scope.get<Application>())
}
