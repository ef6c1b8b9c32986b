package catalog.di

import me.brabebex.replica.client.ReplicaClient
import app.content.ContentApi
import app.device.DeviceIdSource
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteRepository
import catalog2.SessionFlowSource
import kotlinx.coroutines.CoroutineScope
import news.NewsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The CoroutineScope instance is injected as coroutineScope. Every listed dependency must be registered, or
 * Koin throws when resolving this repository.
 */
internal val NewsRepositoryDefinition: Scope.(ParametersHolder) -> NewsRepositoryImpl =
    {
        NewsRepositoryImpl(
            replicaClient = get<ReplicaClient>(),
            favoriteRepository = get<FavoriteRepository>(),
            coroutineScope = get<CoroutineScope>(),
            debugModeStatusProvider = get<DebugModeStatusProvider>(),
            contentApi = get<ContentApi>(),
            deviceIdSource = get<DeviceIdSource>(),
            sessionFlowSource = get<SessionFlowSource>(),
        )
    }
