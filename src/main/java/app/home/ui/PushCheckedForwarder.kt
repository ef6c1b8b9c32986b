/*
 * Adapts a Boolean callback to the component's push toggle handler, passing the value unchanged.
 */
package app.home.ui

class PushCheckedForwarder(
    private val receiver: SubscriptionComponent
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        receiver.onPushCheckedChange(p1)
    }
}
