package catalog.di

import me.brabebex.replica.client.ReplicaClient
import app.content.ContentApi
import app.content.ToolbarCategoriesRepositoryImpl
import catalog2.DebugModeStatusProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the ReplicaClient replicaClient, ContentApi and debug-mode provider each time Koin invokes this
 * definition.
 */
internal val ToolbarCategoriesRepositoryDefinition: Scope.(ParametersHolder) -> ToolbarCategoriesRepositoryImpl =
    {
        ToolbarCategoriesRepositoryImpl(
            replicaClient = get<ReplicaClient>(),
            contentApi = get<ContentApi>(),
            debugModeStatusProvider = get<DebugModeStatusProvider>(),
        )
    }
