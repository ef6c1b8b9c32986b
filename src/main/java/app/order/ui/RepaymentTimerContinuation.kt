/*
 * Runs a one-second ticker over a shared remainingTime reference and turns contactsFlow off,
 * cancelling collectJob, when payment is not possible or once the ticker passes the deadline.
 */
package app.order.ui

import app.orders.PaymentDetails
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.datetime.toJavaLocalDateTime

class RepaymentTimerContinuation(
    private val remainingTime: Ref.ObjectRef<LocalDateTime>,
    private val component: RealOrderDetailsComponent
) : suspend (PaymentDetails) -> Unit {

    override suspend fun invoke(paymentDetails: PaymentDetails) {
        val deadline = paymentDetails.timeToPay?.toJavaLocalDateTime()
        if (!paymentDetails.isPossiblePay) {
            component.collectJob?.cancel()
            component.contactsFlow.value = false
            return
        }
        // Advances the clock every second and disables repayment once the deadline has passed
        while (true) {
            // Equality does not count: with time 12:00:00 and deadline 12:00:02 this first fires
            // at 12:00:03, and then on every later tick; a null timeToPay never fires it.
            if (deadline != null && remainingTime.element.isAfter(deadline)) {
                component.contactsFlow.value = false
                component.collectJob?.cancel()
            }
            delay(1000L)
            // Time advances by counting ticks, not by reading a clock; the loop has no exit of its
            // own and ends only when its coroutine is cancelled.
            remainingTime.element = remainingTime.element.plusSeconds(1L)
        }
    }
}
