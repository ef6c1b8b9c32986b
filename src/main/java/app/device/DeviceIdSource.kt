/*
 * Declares a suspending source from which the device identifier is obtained.
 */
package app.device

interface DeviceIdSource {
    suspend fun getDeviceId(): DeviceId
}
