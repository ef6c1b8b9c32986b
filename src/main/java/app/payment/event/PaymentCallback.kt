/*
 * Base for receivers of payment events and payment logic errors, each with its own abstract
 * handler.
 */
package app.payment.event

import analytics.PaymentEvent
import error.AppError

abstract class PaymentCallback {
    abstract fun handleEvent(event: PaymentEvent)

    abstract fun handleError(error: AppError.LogicError)
}
