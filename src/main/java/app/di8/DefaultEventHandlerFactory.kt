package app.di8

import android.content.Context
import container.ComponentHost
import app.events2.DefaultEventHandler
import parameters.ParametersHolder

/**
 * Unlike its neighbours this is a class, so callers must instantiate it.
 */
internal class DefaultEventHandlerFactory : (ComponentHost, ParametersHolder) -> DefaultEventHandler {
    override fun invoke(
        scope: ComponentHost,
        params: ParametersHolder,
    ): DefaultEventHandler = DefaultEventHandler(scope.get<Context>())
}
