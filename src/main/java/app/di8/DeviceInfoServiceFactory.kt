/*
 * Builds DeviceInfoServiceImpl over the SettingsProvider resolved from the Koin scope, and the
 * parameters holder is ignored.
 */
package app.di8

import org.koin.core.scope.Scope
import app.device.DeviceInfoServiceImpl
import org.koin.core.parameter.ParametersHolder
import app.settings2.SettingsProvider

internal object DeviceInfoServiceFactory : (Scope, ParametersHolder) -> DeviceInfoServiceImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceInfoServiceImpl =
        DeviceInfoServiceImpl(scope.get<SettingsProvider>())
}
