/*
 * Polls the order store after each Timeouts.timeout delay while the lifecycle is at least STARTED
 * and the payment status is AwaitingPayment, writing each fetched status back into paymentStatus.
 */
package app.order.ui

import app.orders.PaymentStatus
import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.delay

class PaymentStatusPollingContinuation(private val component: RealOrderDetailsComponent) :
    suspend () -> Unit {

    // Re-fetches the order while the screen is started and the order still awaits payment
    override suspend fun invoke() {
        while (true) {
            // RESUMED also counts as started; any state below STARTED ends the loop normally.
            if (component.componentContext.lifecycle.state < Lifecycle.State.STARTED ||
                component.paymentStatus.value != PaymentStatus.AwaitingPayment
            ) {
                return
            }
            delay(Timeouts.timeout)
            // Checked again after the delay so no fetch is made once the lifecycle has dropped
            // below STARTED while waiting.
            if (component.componentContext.lifecycle.state < Lifecycle.State.STARTED) {
                return
            }
            component.paymentStatus.value =
                component.orderStore.getData(true).paymentStatus
            if (component.paymentStatus.value.ordinal == 1) {
                // When onStart launched this loop, paymentJob is its own job, so cancelling it
                // ends the loop at the next check or delay at the latest.
                component.paymentJob?.cancel()
                component.collectJob?.cancel()
                component.contactsFlow.value = false
            }
        }
    }
}
