/*
 * Wires the Crashlytics initializer from four Koin-resolved dependencies: user storage, the
 * Crashlytics service, the device-ID source and the error handler. Any get throws if its type is
 * not registered.
 */
package app.di8

import org.koin.core.scope.Scope
import app.crashlytics.CrashlyticsInitializer
import app.crashlytics.CrashlyticsService
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import org.koin.core.parameter.ParametersHolder
import app.userinfo.UserStorage

internal object CrashlyticsInitializerFactory : (Scope, ParametersHolder) -> CrashlyticsInitializer {
    override fun invoke(scope: Scope, params: ParametersHolder): CrashlyticsInitializer =
        CrashlyticsInitializer(
            userStorage = scope.get<UserStorage>(),
            crashlyticsService = scope.get<CrashlyticsService>(),
            userDeviceInfoService = scope.get<DeviceIdSource>(),
            errorHandler = scope.get<ErrorHandler>(),
        )
}
