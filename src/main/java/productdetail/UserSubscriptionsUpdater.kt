/*
 * Switches all three subscription flags on and hands them to the component's subscriptions
 * manager, whatever their earlier values.
 */
package productdetail

import catalog2.Subscription

private suspend fun UserSubscriptionsUpdater(component: RealProductDetailsComponent) {
    val loadedSubscription = Subscription(
        isProductReviewReminderSubscribed = true,
        isRestockSubscribed = true,
        isDiorPasswordReminderSubscribed = true,
    )

    component.subscriptionsManager.updateSubscriptions(loadedSubscription)
}
