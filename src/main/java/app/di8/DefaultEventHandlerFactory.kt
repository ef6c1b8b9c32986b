/*
 * Creates a DefaultEventHandler from the scope's Context. Unlike its sibling factories this is a
 * class, so it must be instantiated before use.
 */
package app.di8

import android.content.Context
import org.koin.core.scope.Scope
import app.events2.DefaultEventHandler
import org.koin.core.parameter.ParametersHolder

internal class DefaultEventHandlerFactory : (Scope, ParametersHolder) -> DefaultEventHandler {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): DefaultEventHandler = DefaultEventHandler(scope.get<Context>())
}
