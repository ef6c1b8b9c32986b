/*
 * Maps a Subscription to its emailSubscription flag.
 */
package confirmlogin

import catalog2.Subscription

private object ValueExtractor : (Subscription) -> Boolean {
    override fun invoke(subscription: Subscription): Boolean {
        return subscription.emailSubscription
    }
}
