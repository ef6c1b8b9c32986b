/*
 * Builds the Android connectivity provider from the Application resolved in Koin rather than a
 * plain Context, so an Application definition must be registered.
 */
package app.di8

import android.app.Application
import me.brabebex.replica.network.AndroidNetworkConnectivityProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object NetworkConnectivityFactory : (Scope, ParametersHolder) -> AndroidNetworkConnectivityProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidNetworkConnectivityProvider =
        AndroidNetworkConnectivityProvider(scope.get<Application>())
}
