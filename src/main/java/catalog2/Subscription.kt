/*
 * Records whether the email, SMS and push subscriptions are each switched on.
 */
package catalog2

data class Subscription(
    val emailSubscription: Boolean,
    val smsSubscription: Boolean,
    val pushSubscription: Boolean,
)
