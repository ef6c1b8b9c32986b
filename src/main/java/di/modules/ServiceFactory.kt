package di.modules

import app.ui.state.VisibilityState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory definition for [app.ui.state.VisibilityState]. */
internal val ServiceFactory: Scope.(ParametersHolder) -> VisibilityState = {
    VisibilityState()
}
