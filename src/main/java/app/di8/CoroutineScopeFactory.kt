package app.di8

import container.ComponentHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import parameters.ParametersHolder

internal object CoroutineScopeFactory : (ComponentHost, ParametersHolder) -> CoroutineScope {
    /**
     * A new scope on the main dispatcher with its own SupervisorJob.
     */
    override fun invoke(scope: ComponentHost, params: ParametersHolder): CoroutineScope = MainScope()
}
