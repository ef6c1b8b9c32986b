package catalog.di

import me.brabebex.replica.client.ReplicaClient
import app.catalog.brands.BrandApi
import app.content.ContentApi
import app.device.DeviceIdSource
import catalog2.DebugModeStatusProvider
import catalog2.SessionFlowSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shops.ShopsRepositoryImpl

/**
 * Koin definition; every dependency must be resolvable from this scope, including the ReplicaClient instance
 * passed as replicaClient, or Koin throws on creation.
 */
internal val ShopsRepositoryDefinition: Scope.(ParametersHolder) -> ShopsRepositoryImpl =
    {
        val replicaClient = get<ReplicaClient>()
        ShopsRepositoryImpl(
            replicaClient = replicaClient,
            debugMode = get<DebugModeStatusProvider>(),
            contentApi = get<ContentApi>(),
            brandApi = get<BrandApi>(),
            deviceIdSource = get<DeviceIdSource>(),
            sessionId = get<SessionFlowSource>(),
        )
    }
