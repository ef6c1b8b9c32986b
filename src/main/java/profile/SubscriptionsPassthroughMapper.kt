/*
 * Optimistic update that ignores the current data and always yields the subscriptions given at
 * construction.
 */
package profile

import catalog2.ProfileSubscription
import me.brabebex.replica.common.OptimisticUpdate

class SubscriptionsPassthroughMapper(
    private val subscriptions: ProfileSubscription
) : OptimisticUpdate<ProfileSubscription> {
    override fun apply(data: ProfileSubscription): ProfileSubscription {
        return subscriptions
    }
}
