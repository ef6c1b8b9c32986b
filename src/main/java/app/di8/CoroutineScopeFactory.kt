package app.di8

import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.core.parameter.ParametersHolder

internal object CoroutineScopeFactory : (Scope, ParametersHolder) -> CoroutineScope {
    /**
     * A new scope on the main dispatcher with its own SupervisorJob.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CoroutineScope = MainScope()
}
