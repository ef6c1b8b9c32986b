package app.di8

import container.ComponentHost
import app.crashlytics.CrashlyticsInitializer
import app.crashlytics.CrashlyticsService
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import parameters.ParametersHolder
import app.userinfo.UserStorage

/**
 * User storage, crash service, device id and error handler must all resolve from the host; params
 * are never read.
 */
internal object CrashlyticsInitializerFactory : (ComponentHost, ParametersHolder) -> CrashlyticsInitializer {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): CrashlyticsInitializer =
        CrashlyticsInitializer(
            userStorage = scope.get<UserStorage>(),
            crashlyticsService = scope.get<CrashlyticsService>(),
            userDeviceInfoService = scope.get<DeviceIdSource>(),
            errorHandler = scope.get<ErrorHandler>(),
        )
}
