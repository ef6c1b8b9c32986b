package features.payment

import order_placement.OrderPaymentLinkDetails
import app.orders.OrderId2

interface PaymentCallbacks {
    val paymentLinkDetails: OrderPaymentLinkDetails
    fun onPayClick()
    fun onExternalUrlClick(url: String)
    fun onCancel()
    fun onContinue()

    /**
     * PaymentComponent emits this for pay, cancel and continue alike.
     */
    sealed interface PaymentOutput {
        data class PaymentCompleted(val orderId: OrderId2, val justCreatedOrder: Boolean) :
            PaymentOutput
    }
}
