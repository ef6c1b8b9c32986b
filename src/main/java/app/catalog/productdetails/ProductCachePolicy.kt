package app.catalog.productdetails

import catalog2.OfferId
import cache.CachePolicy
import kotlin.time.Duration.Companion.minutes

object ProductCachePolicy : (OfferId) -> CachePolicy {

    override fun invoke(offerId: OfferId): CachePolicy {
        // Every offer gets five minutes; the id is not used.
        return CachePolicy(5.minutes)
    }
}
