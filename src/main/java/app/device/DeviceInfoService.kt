/*
 * Returns the device id only when userFlow's current value is false, and null otherwise.
 */
package app.device

import catalog2.SessionFlowSource

internal suspend fun getDeviceIdIfUnauthorized(deviceIdSource: DeviceIdSource, sessionFlowSource: SessionFlowSource): DeviceId? {
    if (sessionFlowSource.userFlow.value) {
        return null
    }

    return deviceIdSource.getDeviceId()
}
