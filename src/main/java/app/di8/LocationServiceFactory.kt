package app.di8

import android.content.Context
import container.ComponentHost
import location.AndroidLocationService
import parameters.ParametersHolder

/**
 * Builds the location service from the host's Context; params are never read.
 */
internal object LocationServiceFactory : (ComponentHost, ParametersHolder) -> AndroidLocationService {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): AndroidLocationService =
        AndroidLocationService(scope.get<Context>())
}
