/*
 * Defines the create_payment_session event, whose single variant records whether the session is
 * internal.
 */
package paymentevents

import analytics.PaymentEvent
import analytics.PaymentEventMarker

sealed class CreatePaymentSessionEvent(override val additionalParams: Map<String, String>) : PaymentEvent() {
    override val name = "create_payment_session"

    /**
     * The flag becomes a string. The default false gives additionalParams
     * {is_internal_session=false}. The class also carries PaymentEventMarker.
     */
    data class CreatePaymentSession(val isInternalSession: Boolean = false) :
        CreatePaymentSessionEvent(mapOf(IS_INTERNAL_SESSION to isInternalSession.toString())),
        PaymentEventMarker {
        companion object {
            private const val IS_INTERNAL_SESSION = "is_internal_session"
        }
    }
}
