/*
 * Carries email, SMS and push subscription flags; none is nullable, so every update must state all
 * three.
 */
package app.profile.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.profile.data.dto.UpdateSubscriptionRequest")
data class UpdateSubscriptionRequest(
    val emailSubscription: Boolean,
    val smsSubscription: Boolean,
    val pushSubscription: Boolean
)
