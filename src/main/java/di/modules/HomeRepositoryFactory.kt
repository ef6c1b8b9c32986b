package di.modules

import app.catalog3.CatalogApi
import app.content.ContentApi
import app.crashlytics.CrashlyticsService
import catalog2.CityDataSource
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteRepository
import catalog2.SessionFlowSource
import app.device.DeviceIdSource
import home.HomeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import replica.ReplicaClient
import scope.ApplicationScope
import app.state2.StateHolder

/** Factory definition for [HomeRepositoryImpl]. */
internal val HomeRepositoryFactory: Scope.(ParametersHolder) ->
HomeRepositoryImpl = {
    HomeRepositoryImpl(
        replicaClient = get<ReplicaClient>(),
        local = get<FavoriteRepository>(),
        applicationScope = get<ApplicationScope>(),
        api = get<ContentApi>(),
        catalogApi = get<CatalogApi>(),
        deviceIdSource = get<DeviceIdSource>(),
        sessionFlowProvider = get<SessionFlowSource>(),
        crashlyticsService = get<CrashlyticsService>(),
        cityDataSource = get<CityDataSource>(),
        debugStatusProvider = get<StateHolder>(),
        visibilityState = get<DebugModeStatusProvider>(),
    )
}
