/*
 * Assembles the EvroTor tracking service from five Koin-resolved dependencies: the app
 * CoroutineScope, the error handler, user storage, the device-ID source and the EvroTor API.
 * Resolution fails at the first type that is not registered in the scope.
 */
package app.di8

import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import org.koin.core.parameter.ParametersHolder
import evrotor.EvroTorApi
import evrotor.EvroTorTrackingServiceImpl
import app.userinfo.UserStorage

internal object EvroTorTrackingFactory : (Scope, ParametersHolder) -> EvroTorTrackingServiceImpl {
    /**
     * The DeviceIdSource is passed under the deviceInfoService parameter name.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): EvroTorTrackingServiceImpl =
        EvroTorTrackingServiceImpl(
            appCoroutineScope = scope.get<CoroutineScope>(),
            errorHandler = scope.get<ErrorHandler>(),
            userStorage = scope.get<UserStorage>(),
            deviceInfoService = scope.get<DeviceIdSource>(),
            evroTorUserTrackingApi = scope.get<EvroTorApi>(),
        )
}
