/*
 * Holds an order's payment link plus an optional payment id, payment type and amount.
 */
package order_placement

import catalog2.Money
import kotlinx.serialization.Serializable

@Serializable
public data class OrderPaymentLinkDetails(
    val paymentLink: PaymentLink,
    val paymentId: PaymentId?,
    val type: OnlinePaymentType?,
    val amount: Money?,
)
