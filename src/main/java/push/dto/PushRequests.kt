/*
 * Serializable request bodies for registering, unregistering and tracking push; registration nests
 * a LinkRequest carrying the contact key.
 */
package push.dto

import kotlinx.serialization.Serializable

@Serializable
data class LinkRequest(
    val contactKey: String,
)

@Serializable
data class RegisterFcmPushTokenRequest(
    val apiToken: String,
    val linkRequest: LinkRequest,
)

@Serializable
data class UnregisterFcmPushTokenRequest(
    val apiToken: String,
)

@Serializable
data class TrackPushRequest(
    val pushId: String,
)
