/*
 * Builds an AndroidLocationService from the Context resolved in the Koin scope, and resolution
 * throws if no Context is registered.
 */
package app.di8

import android.content.Context
import org.koin.core.scope.Scope
import location.AndroidLocationService
import org.koin.core.parameter.ParametersHolder

internal object LocationServiceFactory : (Scope, ParametersHolder) -> AndroidLocationService {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidLocationService =
        AndroidLocationService(scope.get<Context>())
}
