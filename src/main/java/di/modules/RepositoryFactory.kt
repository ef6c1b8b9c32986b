package di.modules

import catalog2.BooleanFlag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory definition for [BooleanFlag]. */
internal val RepositoryFactory: Scope.(ParametersHolder) -> BooleanFlag = {
    BooleanFlag()
}
