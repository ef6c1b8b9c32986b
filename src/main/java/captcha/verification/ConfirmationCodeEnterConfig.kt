package captcha.verification

import catalog2.Phone
import kotlinx.serialization.Serializable

/** The phone a code was sent to and the seconds until another code may be requested. */
@Serializable
data class ConfirmationCodeEnterConfig(
    val phone: Phone,
    val timeoutSeconds: Int,
)
