/*
 * Times the span from start() to the choice of a payment method with a Firebase Performance trace,
 * which setPaymentMethod() tags, stops and clears.
 */
package app.payment.trace

import app.ui.utils.logError
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import logging.LogTags
import logging.PERFORMANCE

class PaymentTracerImpl : PaymentTracer {

    @JvmField
    var trace: Trace? = null

    override fun start() {
        trace = FirebasePerformance.getInstance().newTrace(
            "launch-to-pay-trace"
        ).apply {
            start()
        }
    }

    override fun setPaymentMethod(paymentMethod: String) {
        try {
            trace?.putAttribute("payment_method", paymentMethod)
            trace?.stop()
            // Once the field is cleared, later calls without a new start() do nothing, because
            // every call on trace is null-safe.
            trace = null
        } catch (e: Exception) {
            // If putAttribute or stop throws, the error is logged and trace stays set.
            logError(LogTags.PERFORMANCE, e)
        }
    }
}
