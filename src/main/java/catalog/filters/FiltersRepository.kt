package catalog.filters

import filter.FilterInfo
import filter.FilterInfoQuery
import kotlinx.coroutines.flow.MutableStateFlow
import me.brabebex.replica.keyed.KeyedReplica

/**
 * The filter facets of a selection, kept per query, and the anyquery mode of the answers.
 */
interface FiltersRepository {

    /** Whether the last answer came in anyquery mode. */
    val isAnyqueryApplied: MutableStateFlow<Boolean>

    /** Whether anyquery mode is wanted; debug mode compares it with the applied one. */
    val isAnyqueryEnabled: MutableStateFlow<Boolean>

    val filtersReplica: KeyedReplica<FilterInfoQuery, FilterInfo>
}
