package catalog.di

import me.brabebex.replica.client.ReplicaClient
import app.content.ContentApi
import app.device.DeviceIdSource
import catalog2.DebugModeStatusProvider
import catalog2.SessionFlowSource
import app.crashlytics.CrashlyticsService
import events2.EventsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs a CrashlyticsService on top of ReplicaClient, ContentApi, DeviceIdSource, SessionFlowSource and the
 * debug-mode provider; any missing one makes Koin throw.
 */
internal val EventsRepositoryDefinition: Scope.(ParametersHolder) -> EventsRepositoryImpl =
    {
        val replicaClient = get<ReplicaClient>()
        EventsRepositoryImpl(
            replicaClient = replicaClient,
            debugModeStatusProvider = get<DebugModeStatusProvider>(),
            contentApi = get<ContentApi>(),
            deviceIdSource = get<DeviceIdSource>(),
            sessionFlowSource = get<SessionFlowSource>(),
            crashlyticsService = get<CrashlyticsService>(),
        )
    }
