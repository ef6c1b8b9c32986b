/*
 * Returns paged replica settings with a 30-minute stale time for every filter value, ignoring the
 * filter itself.
 */
package events2

import me.brabebex.replica.paged.PagedReplicaSettings
import app.eventfilter.EventFilterData
import kotlin.time.Duration.Companion.minutes

internal object BannerCacheFactory : (EventFilterData) -> PagedReplicaSettings {
    override fun invoke(it: EventFilterData): PagedReplicaSettings {
        return PagedReplicaSettings(
            staleTime = 30.minutes,
        )
    }
}
