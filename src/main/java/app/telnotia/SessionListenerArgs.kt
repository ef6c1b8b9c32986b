/*
 * Carries the payment methods chosen for a session; the default is card only, and bindSession
 * ignores an empty list.
 */
package app.telnotia

data class SessionListenerArgs(
    val selectedPaymentMethods: List<PaymentMethod> = listOf(PaymentMethod.CARD),
)
