/*
 * Each flag defaults to null, so decoding accepts input that omits any of them.
 */
package app.profile.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionResponse(
    val emailSubscription: Boolean? = null,
    val smsSubscription: Boolean? = null,
    val pushSubscription: Boolean? = null
)
