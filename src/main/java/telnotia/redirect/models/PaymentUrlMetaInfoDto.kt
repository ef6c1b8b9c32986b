/*
 * Has the same single payment_url shape as CreateRedirectIdDto, but is a separate type with its
 * own class-level serial name.
 */
package telnotia.redirect.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.pay.data.network.pay.models.redirect.PaymentUrlMetaInfoDto")
data class PaymentUrlMetaInfoDto(
    @SerialName("payment_url")
    val paymentUrl: String,
)
