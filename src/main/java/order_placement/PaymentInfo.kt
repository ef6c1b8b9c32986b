/*
 * Describes how an order is paid, with one subclass for each payment kind. Each subclass passes
 * the order's id up to the base class. Every kind except cash also carries a link to open for
 * payment. The sealed base lets callers branch over all kinds with an exhaustive when.
 */
package order_placement

import app.orders.OrderId
import catalog2.Money
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.order_placement.PaymentInfo")
sealed class PaymentInfo(
    open val orderId: OrderId,
) {
    class CashPayment(
        orderId: OrderId,
    ) : PaymentInfo(orderId)

    /**
     * Only this variant is a data class, so it alone compares by its fields; the others compare by
     * identity. Type defaults to Ucs, and paymentId and amount default to null.
     */
    data class OnlinePayment(
        override val orderId: OrderId,
        val paymentLink: PaymentLink,
        val type: PaymentType = PaymentType.Ucs,
        val paymentId: PaymentId? = null,
        val amount: Money? = null,
    ) : PaymentInfo(orderId)

    class GiftCardPayment(
        orderId: OrderId,
        val giftCardPaymentLink: PaymentLink,
    ) : PaymentInfo(orderId)

    class SbpPayment(
        orderId: OrderId,
        val paymentLink: PaymentLink,
    ) : PaymentInfo(orderId)

    class TinkoffDolyamePayment(
        orderId: OrderId,
        val paymentLink: PaymentLink,
    ) : PaymentInfo(orderId)

    class TelnoTiaPayment(
        orderId: OrderId,
        val paymentLink: PaymentLink,
    ) : PaymentInfo(orderId)

    class SplitPayment(
        orderId: OrderId,
        val paymentLink: PaymentLink,
    ) : PaymentInfo(orderId)
}
