package deeplink

import kotlinx.serialization.Serializable

/**
 * The FCM registration token of this device.
 */
@Serializable
@JvmInline
value class PushToken(val value: String)
