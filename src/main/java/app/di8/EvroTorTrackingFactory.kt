package app.di8

import container.ComponentHost
import kotlinx.coroutines.CoroutineScope
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import parameters.ParametersHolder
import evrotor.EvroTorApi
import evrotor.EvroTorTrackingServiceImpl
import app.userinfo.UserStorage

/**
 * All five dependencies come from the host; the api must be registered there rather than built
 * here.
 */
internal object EvroTorTrackingFactory : (ComponentHost, ParametersHolder) -> EvroTorTrackingServiceImpl {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): EvroTorTrackingServiceImpl =
        EvroTorTrackingServiceImpl(
            appCoroutineScope = scope.get<CoroutineScope>(),
            errorHandler = scope.get<ErrorHandler>(),
            userStorage = scope.get<UserStorage>(),
            deviceInfoService = scope.get<DeviceIdSource>(),
            evroTorUserTrackingApi = scope.get<EvroTorApi>(),
        )
}
