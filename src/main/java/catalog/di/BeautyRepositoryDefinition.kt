package catalog.di

import me.brabebex.replica.client.ReplicaClient
import app.beauty.BeautyRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs only the ReplicaClient instance, passed as replicaClient.
 */
internal val BeautyRepositoryDefinition: Scope.(ParametersHolder) -> BeautyRepositoryImpl =
    {
        BeautyRepositoryImpl(replicaClient = get<ReplicaClient>())
    }
