/*
 * Tags crash reports with user and device context as soon as an instance is constructed: init
 * launches a main-dispatcher coroutine that reads stored user info and the device id, then writes
 * four custom keys, with the ErrorHandler passed to safeLaunchWithDefaults.
 */
package app.crashlytics

import android.os.Build
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.network.AppInfo
import app.userinfo.UserStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CrashlyticsInitializer(
    private val userStorage: UserStorage,
    private val crashlyticsService: CrashlyticsService,
    private val userDeviceInfoService: DeviceIdSource,
    errorHandler: ErrorHandler
) {

    init {
        CoroutineScope(Dispatchers.Main + SupervisorJob()).safeLaunchWithDefaults(errorHandler) {
            val userInfo = userStorage.getUserInfo()
            val deviceId = userDeviceInfoService.getDeviceId().value

            crashlyticsService.setUserPhone(userInfo?.phone?.value)
            crashlyticsService.setCustomKey("X-Device-Id", deviceId)
            crashlyticsService.setCustomKey("System-Version", "Android ${Build.VERSION.RELEASE}")
            // Keeps the text before the first dash, so "2.3.1-debug" becomes "2.3.1"; without a
            // dash the version stays unchanged.
            crashlyticsService.setCustomKey("App-Version", AppInfo.appVersion.substringBefore("-"))
        }
    }
}
