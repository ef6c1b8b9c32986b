package events2

import app.eventfilter.EventFilterData
import cache.CachePolicy
import kotlin.time.Duration.Companion.minutes

internal object ReplicaConfigFactory : (EventFilterData) -> CachePolicy {
    /**
     * The filter is ignored; network entries expire after 5 minutes, persisted after 10.
     */
    override fun invoke(it: EventFilterData): CachePolicy {
        return CachePolicy(
            staleTime = 5.minutes,
            clearTime = 10.minutes,
        )
    }
}
