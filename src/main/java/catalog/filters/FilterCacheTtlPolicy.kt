/*
 * Picks cache timings for each filter query: main-search queries go stale at once, others after
 * five minutes, and every entry clears after ten.
 */
package catalog.filters

import filter.FilterInfoQuery
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

object FilterCacheTtlPolicy : (FilterInfoQuery) -> ReplicaSettings {

    override fun invoke(param: FilterInfoQuery): ReplicaSettings {
        return ReplicaSettings(
            staleTime = if (param.filterValues.mainSearch == true) {
                0.minutes
            } else {
                5.minutes
            },
            clearTime = 10.minutes
        )
    }
}
