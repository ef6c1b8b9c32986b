package app.orders.repository

import app.orders.OrderQuery
import singlereplica.CachePolicy
import kotlin.time.Duration.Companion.minutes

/**
 * Every query gets the same one-minute policy, whatever it contains.
 */
object OrderCacheConfigProvider : (OrderQuery) -> CachePolicy {
    override fun invoke(query: OrderQuery): CachePolicy {
        return CachePolicy(1.minutes)
    }
}
