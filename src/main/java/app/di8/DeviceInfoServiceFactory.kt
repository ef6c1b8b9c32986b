package app.di8

import container.ComponentHost
import app.device.DeviceInfoServiceImpl
import parameters.ParametersHolder
import app.settings2.SettingsProvider

/**
 * Builds the device info service over the host's SettingsProvider; params are never read.
 */
internal object DeviceInfoServiceFactory : (ComponentHost, ParametersHolder) -> DeviceInfoServiceImpl {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): DeviceInfoServiceImpl =
        DeviceInfoServiceImpl(scope.get<SettingsProvider>())
}
