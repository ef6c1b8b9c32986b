/*
 * Koin definition for EventsDataSource. It resolves ReplicaClient, ContentApi, the debug-mode
 * provider, DeviceIdSource and SessionFlowSource from the scope, and any missing registration
 * makes Koin throw.
 */
package catalog.di

import me.brabebex.replica.client.ReplicaClient
import app.content.ContentApi
import app.device.DeviceIdSource
import catalog2.DebugModeStatusProvider
import catalog2.SessionFlowSource
import events2.EventsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Named arguments let the resolution order differ from the constructor's parameter order.
 */
internal val EventsDataSourceDefinition: Scope.(ParametersHolder) -> EventsDataSource =
    {
        val replicaClient = get<ReplicaClient>()
        val contentApi = get<ContentApi>()
        val debugMode = get<DebugModeStatusProvider>()
        val deviceIdSource = get<DeviceIdSource>()
        val sessionFlowSource = get<SessionFlowSource>()
        EventsDataSource(
            deviceIdSource = deviceIdSource,
            replicaClient = replicaClient,
            contentApi = contentApi,
            sessionFlowSource = sessionFlowSource,
            debugModeStatusProvider = debugMode,
        )
    }
