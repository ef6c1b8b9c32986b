/*
 * Gives every order-details query the same one-minute replica settings, whatever the query holds.
 */
package app.orders.repository

import app.orders.OrderQuery
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

object OrderCacheConfigProvider : (OrderQuery) -> ReplicaSettings {
    override fun invoke(query: OrderQuery): ReplicaSettings {
        return ReplicaSettings(1.minutes)
    }
}
