/*
 * Creates a StateHolder with no arguments, independent of the Koin scope.
 */
package app.di8

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.state2.StateHolder

internal object StateHolderFactory : (Scope, ParametersHolder) -> StateHolder {
    override fun invoke(scope: Scope, params: ParametersHolder): StateHolder =
        StateHolder()
}
