/*
 * Creates a FlowProviderImpl with no dependencies, and neither the scope nor the parameters are
 * used.
 */
package app.di8

import org.koin.core.scope.Scope
import app.events3.FlowProviderImpl
import org.koin.core.parameter.ParametersHolder

internal object FlowProviderFactory : (Scope, ParametersHolder) -> FlowProviderImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): FlowProviderImpl =
        FlowProviderImpl()
}
