/*
 * Holds one required redirect id from the JSON key redirect_id, and decoding throws when that key
 * is missing.
 */
package telnotia.redirect.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.pay.data.network.pay.models.redirect.CreateRedirectIdResponseDto")
data class CreateRedirectIdResponseDto(
    @SerialName("redirect_id")
    val redirectId: String,
)
