/*
 * Serializable result holding a payment link string; externalId and body may be null.
 */
package orders.paymentlink

import kotlinx.serialization.Serializable

@Serializable
class OrderPaymentLinkResponse(
    val externalId: Long?,
    val paymentLink: String,
    val body: String?
)
