/*
 * The contract between the payment-method screen and its logic. The screen reads the method list,
 * the selected method and the processing flag, and it calls select and confirm; the nested event
 * carries the picked method outward.
 */
package paymentmethod

import kotlinx.coroutines.flow.MutableStateFlow
import order_placement.PaymentMethod

public interface PaymentMethodComponent {

    /**
     * Mutable here, so any holder of the component can also write the selection directly.
     */
    public val selectedPaymentMethod: MutableStateFlow<PaymentMethod>

    public val processingState: MutableStateFlow<Boolean>

    public val paymentMethods: List<PaymentMethod>

    public fun selectPaymentMethod(paymentMethod: PaymentMethod)

    public fun onConfirmPaymentMethodClick()

    public sealed interface PaymentMethodEvent {
        public data class PaymentMethodChosen(
            val paymentMethod: PaymentMethod,
        ) : PaymentMethodEvent
    }
}
