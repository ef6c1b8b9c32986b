/*
 * Supplies a source replica and a suspending load driven by a subscription.
 */
package catalog2

import me.brabebex.replica.single.PhysicalReplica
import catalog2.Subscription as SubscriptionType

interface Repository {

    fun source(): PhysicalReplica<*>

    suspend fun load(subscription: SubscriptionType): Any?
}
