/*
 * Serializable response to sending a confirmation code; every field is nullable, so the JSON may
 * carry null for any of them.
 */
package app.auth.dto2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SendConfirmationCodeResponse(
    @SerialName("timer")
    val timer: Int?,
    @SerialName("isExist")
    val isExist: Boolean?,
    @SerialName("message")
    val message: String?,
)
