/*
 * Wraps a HomeActions receiver so that each invoke calls onResume once.
 */
package app.orders.events

class ResumeFunction(private val receiver: HomeActions) : Function0<Unit> {
    override fun invoke() {
        receiver.onResume()
    }

}
