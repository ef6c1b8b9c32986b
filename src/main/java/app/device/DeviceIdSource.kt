package app.device

/**
 * Read by getDeviceIdIfUnauthorized, which asks for it only when there is no session.
 */
internal interface DeviceIdSource {
    suspend fun getDeviceId(): DeviceId
}
