/*
 * Defines the redirection_result event with three singleton outcomes. Each outcome is a marker
 * event whose only parameter, type, is set to its own name.
 */
package paymentevents

import analytics.PaymentEvent
import analytics.PaymentEventMarker

sealed class RedirectionResultEvent(
    override val additionalParams: Map<String, String>,
) : PaymentEvent(), PaymentEventMarker {
    override val name = "redirection_result"

    /**
     * A data object, so there is one instance and toString prints just Success.
     */
    data object Success : RedirectionResultEvent(mapOf("type" to "Success"))

    data object Cancelled : RedirectionResultEvent(mapOf("type" to "Cancelled"))

    data object Error : RedirectionResultEvent(mapOf("type" to "Error"))
}
