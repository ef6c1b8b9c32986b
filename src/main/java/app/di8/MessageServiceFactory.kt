package app.di8

import container.ComponentHost
import messages.MessageServiceImpl
import parameters.ParametersHolder

/**
 * No dependencies; each call builds a new instance and ignores params.
 */
internal object MessageServiceFactory : (ComponentHost, ParametersHolder) -> MessageServiceImpl {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): MessageServiceImpl =
        MessageServiceImpl()
}
