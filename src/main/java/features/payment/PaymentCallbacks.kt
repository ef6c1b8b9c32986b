/*
 * Defines what the payment screen may call on its component, and the only output the component
 * emits when the flow ends.
 */
package features.payment

import order_placement.OrderPaymentLinkDetails
import app.orders.OrderId

interface PaymentCallbacks {
    val paymentLinkDetails: OrderPaymentLinkDetails
    fun onPayClick()
    fun onExternalUrlClick(url: String)
    fun onCancel()
    fun onContinue()

    sealed interface PaymentOutput {
        data class PaymentCompleted(val orderId: OrderId, val justCreatedOrder: Boolean) :
            PaymentOutput
    }
}
