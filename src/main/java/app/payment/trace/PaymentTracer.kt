/*
 * Defines a two-step contract: start a timing, then finish it with the chosen payment method.
 */
package app.payment.trace

interface PaymentTracer {
    fun start()
    fun setPaymentMethod(paymentMethod: String)
}
