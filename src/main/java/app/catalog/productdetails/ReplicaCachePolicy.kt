package app.catalog.productdetails

import catalog2.OfferId
import cache.CachePolicy
import kotlin.time.Duration.Companion.minutes

object ReplicaCachePolicy : (OfferId) -> CachePolicy {

    override fun invoke(it: OfferId): CachePolicy {
        // Every offer gets five minutes; the id is not used.
        return CachePolicy(5.minutes)
    }
}
