/*
 * Wraps a HomeActions receiver so that each invoke calls onRetryClick once.
 */
package app.orders.events

class RetryFunction(private val receiver: HomeActions) : Function0<Unit> {
    override fun invoke() {
        receiver.onRetryClick()
    }

}
