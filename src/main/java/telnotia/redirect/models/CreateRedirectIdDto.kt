/*
 * Serializable body holding one payment URL, written to and read from the JSON key payment_url
 * instead of the property name.
 */
package telnotia.redirect.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.pay.data.network.pay.models.redirect.CreateRedirectIdDto")
data class CreateRedirectIdDto(
    @SerialName("payment_url") val paymentUrl: String,
)
