/*
 * Creates a MessageServiceImpl with no dependencies, ignoring both the scope and the parameters.
 */
package app.di8

import org.koin.core.scope.Scope
import messages.MessageServiceImpl
import org.koin.core.parameter.ParametersHolder

internal object MessageServiceFactory : (Scope, ParametersHolder) -> MessageServiceImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageServiceImpl =
        MessageServiceImpl()
}
