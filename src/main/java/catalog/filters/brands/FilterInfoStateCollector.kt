package catalog.filters.brands

import app.ui.utils.map
import app.ui.utils.LoadableState
import filter.FilterInfo

/**
 * Applies brand name search filtering on top of the base [LoadableState] from the repository.
 *
 * The brands are filtered by the query unless it is blank.
 */
internal object FilterInfoStateCollector : suspend (LoadableState<FilterInfo>, String) -> LoadableState<FilterInfo> {
    override suspend fun invoke(state: LoadableState<FilterInfo>, query: String): LoadableState<FilterInfo> {
        return state.map(QueryFilterTransform(query))
    }

    private class QueryFilterTransform(
        private val query: String
    ) : (FilterInfo) -> FilterInfo {
        override fun invoke(data: FilterInfo): FilterInfo {
            // A blank query (empty or whitespace only) returns the data unchanged, so every brand
            // is shown.
            if (query.isBlank()) return data

            val filtered = buildList {
                data.brands.forEach {
                    // The match is a case-sensitive substring test: the query "Ab" keeps "Abc" but
                    // drops "abc".
                    if (it.name.contains(query)) {
                        add(it)
                    }
                }
            }
            return data.copy(brands = filtered)
        }
    }

}
