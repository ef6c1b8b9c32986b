/*
 * Provides a payment event whose name and parameters come from the caller rather than being fixed.
 * Two nested subclasses pass all arguments straight through.
 */
package paymentevents

import analytics.PaymentEvent
import analytics.PaymentEventMarker

// The description is required by the constructor but is not kept.
open class CustomPaymentEvent(
    override val additionalParams: Map<String, String>,
    override val name: String,
    description: String,
) : PaymentEvent() {

    /**
     * Adds nothing to the base. It is simply a closed subtype of the event.
     */
    class CustomPaymentEventVariant(
        additionalParams: Map<String, String>,
        name: String,
        description: String,
    ) : CustomPaymentEvent(additionalParams, name, description)

    /**
     * Identical to the other variant except that it also implements PaymentEventMarker.
     */
    class CustomPaymentEventWithMarker(
        additionalParams: Map<String, String>,
        name: String,
        description: String,
    ) : CustomPaymentEvent(additionalParams, name, description), PaymentEventMarker
}
