package catalog.search

import cache.CachePolicy
import catalog2.SearchQuery
import kotlin.time.Duration.Companion.minutes

internal data object ReplicaExpiryProvider : (SearchQuery) -> CachePolicy {
    /**
     * The key is ignored: every query gets expireAfterWrite of zero minutes.
     */
    override fun invoke(p1: SearchQuery): CachePolicy = CachePolicy(
        expireAfterWrite = 0.minutes,
    )
}
