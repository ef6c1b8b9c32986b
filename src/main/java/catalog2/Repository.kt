package catalog2

import cj.FavoriteSource
import catalog2.Subscription as SubscriptionType

interface Repository {

    fun source(): FavoriteSource

    /**
     * The result is untyped, so callers must cast it themselves.
     */
    suspend fun load(subscription: SubscriptionType): Any?
}
