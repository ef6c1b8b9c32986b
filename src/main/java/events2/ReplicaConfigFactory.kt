/*
 * Gives every filter the same single-replica settings: data goes stale after 5 minutes and is
 * cleared after 10.
 */
package events2

import app.eventfilter.EventFilterData
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

internal object ReplicaConfigFactory : (EventFilterData) -> ReplicaSettings {
    override fun invoke(it: EventFilterData): ReplicaSettings {
        return ReplicaSettings(
            staleTime = 5.minutes,
            clearTime = 10.minutes,
        )
    }
}
