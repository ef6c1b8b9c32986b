/*
 * Decoded metadata for a payment URL: order token, merchant id, full URL and a SimplifiedStatus
 * for the order, with some JSON keys mapped to different property names.
 */
package telnotia.redirect.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only lastTransactionStatus and returnUrl have defaults, so either may be absent from the JSON,
 * while the other four keys are required.
 */
@Serializable
@SerialName("com.yandex.pay.data.network.pay.models.redirect.PaymentUrlMetaInfoResponseDto")
data class PaymentUrlMetaInfoResponseDto(
    @SerialName("order_token")
    val orderToken: String,

    @SerialName("merchant_id")
    val merchantId: String,

    @SerialName("full_payment_url")
    val longUrl: String,

    @SerialName("simplified_status")
    val orderStatus: SimplifiedStatus,

    @SerialName("simplified_current_status")
    val lastTransactionStatus: SimplifiedStatus? = null,

    @SerialName("return_url")
    val returnUrl: String? = null
)
