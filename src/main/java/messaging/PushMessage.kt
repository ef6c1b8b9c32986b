package messaging

import deeplink.PushRequest

/**
 * A received push as the app shows it: its texts, the image link if any, and the marketing data
 * that a tap hands back to MainActivity.
 */
data class PushMessage(
    val title: String,
    val body: String,
    val photo: String?,
    val pushRequest: PushRequest?,
)
