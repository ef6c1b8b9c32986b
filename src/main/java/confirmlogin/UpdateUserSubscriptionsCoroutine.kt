package confirmlogin

import catalog2.Subscription

class UpdateUserSubscriptionsCoroutine internal constructor(
    private val component: ConfirmLoginComponent,
    private val subscription: Subscription,
) {
    suspend fun updateUserSubscriptions() {
        // Hands the manager a new Subscription built from the constructor's three flags, not the
        // same instance.
        component.subscriptionsManager.load(
            subscription = Subscription(
                emailSubscription = subscription.emailSubscription,
                pushSubscription = subscription.pushSubscription,
                smsSubscription = subscription.smsSubscription,
            )
        )
    }
}
