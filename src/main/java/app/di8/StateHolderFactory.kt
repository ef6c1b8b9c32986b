package app.di8

import container.ComponentHost
import parameters.ParametersHolder
import app.state2.StateHolder

/**
 * No dependencies; each call builds a new instance and ignores params.
 */
internal object StateHolderFactory : (ComponentHost, ParametersHolder) -> StateHolder {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): StateHolder =
        StateHolder()
}
