/*
 * Returns single-replica settings with a 30-minute stale time for any filter, without reading the
 * filter.
 */
package events2

import me.brabebex.replica.single.ReplicaSettings
import app.eventfilter.EventFilterData
import kotlin.time.Duration.Companion.minutes

internal object FilterCacheFactory : (EventFilterData) -> ReplicaSettings {
    override fun invoke(it: EventFilterData): ReplicaSettings {
        return ReplicaSettings(
            staleTime = 30.minutes,
        )
    }
}
