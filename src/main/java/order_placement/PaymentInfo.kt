package order_placement

import app.orders.OrderId2
import catalog2.Money
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name is matched on decode, so renaming it breaks existing data.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.order_placement.PaymentInfo")
sealed class PaymentInfo(
    open val orderId: OrderId2,
) {
    /**
     * Cash carries only the order id and has no payment link.
     */
    class CashPayment(
        orderId: OrderId2,
    ) : PaymentInfo(orderId)

    /**
     * The only data class here, so equality compares all fields; the type defaults to Ucs, and id
     * and amount may be unknown.
     */
    data class OnlinePayment(
        override val orderId: OrderId2,
        val paymentLink: PaymentLink,
        val type: PaymentType = PaymentType.Ucs,
        val paymentId: PaymentId? = null,
        val amount: Money? = null,
    ) : PaymentInfo(orderId)

    /**
     * The gift card link uses its own property name, unlike the other subtypes.
     */
    class GiftCardPayment(
        orderId: OrderId2,
        val giftCardPaymentLink: PaymentLink,
    ) : PaymentInfo(orderId)

    class SbpPayment(
        orderId: OrderId2,
        val paymentLink: PaymentLink,
    ) : PaymentInfo(orderId)

    class TinkoffDolyamePayment(
        orderId: OrderId2,
        val paymentLink: PaymentLink,
    ) : PaymentInfo(orderId)

    class TelnoTiaPayment(
        orderId: OrderId2,
        val paymentLink: PaymentLink,
    ) : PaymentInfo(orderId)

    class SplitPayment(
        orderId: OrderId2,
        val paymentLink: PaymentLink,
    ) : PaymentInfo(orderId)
}
