/*
 * Adapts onAccountClick to a no-argument function by forwarding each invoke call.
 */
package app.orders.events

class AccountFunction(private val receiver: HomeActions) : Function0<Unit> {
    override fun invoke() {
        receiver.onAccountClick()
    }

}
