/*
 * Body sent through getByUrl to tie a customer id to a link; contacts and maps default to null,
 * marketing consent to true.
 */
package evrotor

import kotlinx.serialization.Serializable

@Serializable
data class EvroTorTrackingSetCustomerRequest(
    val customerId: String,
    val link: EvroTorLink,
    val email: String? = null,
    val phone: String? = null,
    val softLinks: Map<String, String>? = null,
    val customData: Map<String, String>? = null,
    val isAgreedToReceiveMarketingMail: Boolean = true,
    val timestamp: String,
)
