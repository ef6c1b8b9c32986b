/*
 * Stores a random UUID as the device id in plain settings under the key "deviceId". Reads go
 * straight to settings. Only when the key is missing does generation run under a mutex. Inside the
 * lock the key is read again.
 */
package app.device

import app.settings2.SettingsProvider
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class DeviceInfoServiceImpl(
    settingsFactory: SettingsProvider,
) : DeviceIdSource {
    private val settings = settingsFactory.openPlainSettings("deviceId")

    private val mutex = Mutex()

    override suspend fun getDeviceId(): DeviceId {
        return settings.getString("deviceId")?.let(::DeviceId) ?: generateDeviceId()
    }

    private suspend fun generateDeviceId(): DeviceId {
        return mutex.withLock {
            // Callers that waited on the lock find the id that an earlier caller already stored,
            // so they all return that same value.
            settings.getString("deviceId")?.let { return@withLock DeviceId(it) }
            val value = UUID.randomUUID().toString()

            settings.putString("deviceId", value)

            DeviceId(value)
        }
    }
}
