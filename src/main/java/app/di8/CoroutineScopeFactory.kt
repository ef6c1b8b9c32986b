package app.di8

import concurrency.DispatcherHolder
import container.ComponentHost
import coroutines.ContextSwitcher
import coroutines.CoroutineScope
import dispatch.MainDispatcherProvider
import parameters.ParametersHolder

internal object CoroutineScopeFactory : (ComponentHost, ParametersHolder) -> CoroutineScope {
    /**
     * Joins the held dispatcher with the main provider's context and wraps the result in a new
     * scope.
     */
    override fun invoke(scope: ComponentHost, params: ParametersHolder): CoroutineScope {
        val parentContext = MainDispatcherProvider.createContext()
        val coroutineContext = DispatcherHolder.instance.dispatcher() + parentContext
        return ContextSwitcher.createScope(coroutineContext)
    }
}
