/*
 * Wraps a HomeActions receiver so that each invoke calls onHelp once.
 */
package app.orders.events

class HelpFunction(private val receiver: HomeActions) : Function0<Unit> {
    override fun invoke() {
        receiver.onHelp()
    }

}
