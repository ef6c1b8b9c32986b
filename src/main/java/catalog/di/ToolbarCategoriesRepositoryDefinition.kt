package catalog.di

import Hi.E_2
import app.content.ContentApi
import app.content.ToolbarCategoriesRepositoryImpl
import catalog2.DebugModeStatusProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the E_2 replicaClient, ContentApi and debug-mode provider each time Koin invokes this
 * definition.
 */
internal val ToolbarCategoriesRepositoryDefinition: Scope.(ParametersHolder) -> ToolbarCategoriesRepositoryImpl =
    {
        ToolbarCategoriesRepositoryImpl(
            replicaClient = get<E_2>(),
            contentApi = get<ContentApi>(),
            debugModeStatusProvider = get<DebugModeStatusProvider>(),
        )
    }
