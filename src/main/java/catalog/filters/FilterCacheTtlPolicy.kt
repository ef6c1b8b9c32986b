package catalog.filters

import filter.FilterInfoQuery
import replica.settings.CachePolicy
import kotlin.time.Duration.Companion.minutes

object FilterCacheTtlPolicy : (FilterInfoQuery) -> CachePolicy {

    override fun invoke(param: FilterInfoQuery): CachePolicy {
        return CachePolicy(
            staleTime = if (param.filterValues.mainSearch == true) {
                0.minutes
            } else {
                5.minutes
            },
            clearTime = 10.minutes
        )
    }
}
