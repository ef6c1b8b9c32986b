package events2

import paging.ProductsExpiryPolicyCache
import app.eventfilter.EventFilterData
import kotlin.time.Duration.Companion.minutes

internal object BannerCacheFactory : (EventFilterData) -> ProductsExpiryPolicyCache {
    /**
     * Every filter gets the same policy: entries expire after 30 minutes.
     */
    override fun invoke(it: EventFilterData): ProductsExpiryPolicyCache {
        return ProductsExpiryPolicyCache(
            staleTime = 30.minutes,
        )
    }
}
