/*
 * Serializable request body that carries a phone number and a token to send a confirmation code.
 */
package app.auth.dto2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendConfirmationCodeRequest(
    @SerialName("phone")
    val phone: String,
    @SerialName("token")
    val token: String
)
