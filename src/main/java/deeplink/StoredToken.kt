package deeplink

import kotlinx.serialization.Serializable

/**
 * The push token as last registered: the phone it is bound to and when it was registered
 * (milliseconds since the epoch).
 */
@Serializable
data class StoredToken(
    val pushToken: PushToken,
    val phone: String,
    val timestamp: Long,
)
