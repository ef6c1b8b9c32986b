/*
 * Body for sendOrder; orderId is serialized under the JSON key transaction, beside the link, items
 * and timestamp.
 */
package evrotor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EvroTorTrackingTransactionRequest(
    val link: EvroTorLink,
    val orderItems: List<EvroTorTrackingOrderRequestField>,
    @SerialName("transaction") val orderId: String,
    val timestamp: String,
)
