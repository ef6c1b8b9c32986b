package app.di8

import container.ComponentHost
import analytics.InsiderEventHandler
import parameters.ParametersHolder

/**
 * No dependencies; each call builds a new instance and ignores params.
 */
internal object InsiderEventHandlerFactory : (ComponentHost, ParametersHolder) -> InsiderEventHandler {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): InsiderEventHandler =
        InsiderEventHandler()
}
