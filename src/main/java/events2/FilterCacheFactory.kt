package events2

import cache.CachePolicy
import app.eventfilter.EventFilterData
import kotlin.time.Duration.Companion.minutes

internal object FilterCacheFactory : (EventFilterData) -> CachePolicy {
    /**
     * Sets only a 30-minute network cache and leaves the persisted cache unset.
     */
    override fun invoke(it: EventFilterData): CachePolicy {
        return CachePolicy(
            staleTime = 30.minutes,
        )
    }
}
