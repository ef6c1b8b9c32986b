package app.di8

import container.ComponentHost
import app.events3.FlowProviderImpl
import parameters.ParametersHolder

/**
 * No dependencies; each call builds a new instance and ignores params.
 */
internal object FlowProviderFactory : (ComponentHost, ParametersHolder) -> FlowProviderImpl {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): FlowProviderImpl =
        FlowProviderImpl()
}
