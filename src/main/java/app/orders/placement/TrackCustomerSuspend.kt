package app.orders.placement

import catalog2.UserProfile

/**
 * Loads the subscription state and reports the customer with its e-mail subscription
 * flag to the tracking service.
 */
class TrackCustomerSuspend(
    private val owner: RealOrderFinalizationComponent,
    private val params: UserProfile,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The fetch must finish first. If it throws, trackCustomer is never called.
        val subsCounter = owner.profileSubscriptionsManager.subscriptions().fetch(false)
        owner.evroTorTrackingService.trackCustomer(params, subsCounter.emailSubscription)
    }
}
