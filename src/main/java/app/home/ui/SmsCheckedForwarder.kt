/*
 * Adapts a Boolean callback to the component's SMS toggle handler, passing the value unchanged.
 */
package app.home.ui

class SmsCheckedForwarder(
    private val receiver: SubscriptionComponent
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        receiver.onSmsCheckedChange(p1)
    }
}
