package catalog.di

import Hi.E_2
import app.beauty.BeautyRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs only the E_2 instance, passed as replicaClient.
 */
internal val BeautyRepositoryDefinition: Scope.(ParametersHolder) -> BeautyRepositoryImpl =
    {
        BeautyRepositoryImpl(replicaClient = get<E_2>())
    }
