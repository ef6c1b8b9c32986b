/*
 * Creates an InsiderEventHandler with no constructor arguments, and neither the Koin scope nor the
 * parameters are consulted.
 */
package app.di8

import org.koin.core.scope.Scope
import analytics.InsiderEventHandler
import org.koin.core.parameter.ParametersHolder

internal object InsiderEventHandlerFactory : (Scope, ParametersHolder) -> InsiderEventHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): InsiderEventHandler =
        InsiderEventHandler()
}
