/*
 * Defines the pay_intent_start event, carrying the order token as its only parameter.
 */
package paymentevents

import analytics.PaymentEvent
import analytics.PaymentEventMarker

open class PayIntentStartEvent(
    override val additionalParams: Map<String, String>,
) : PaymentEvent() {
    override val name = "pay_intent_start"

    /**
     * Stores the token under order_token. Data-class equality compares only orderToken.
     */
    data class PayIntentStart(val orderToken: String) :
        PayIntentStartEvent(mapOf(ORDER_TOKEN to orderToken)),
        PaymentEventMarker {
        companion object {
            private const val ORDER_TOKEN = "order_token"
        }
    }
}
