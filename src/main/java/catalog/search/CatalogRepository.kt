package catalog.search

import app.search.model.SearchSuggestion
import catalog2.SearchQuery
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.keyed.KeyedPhysicalReplica

/**
 * The search screen's data: the query history kept on the device and the suggestions for a query.
 */
interface CatalogRepository {
    fun observeCities(): StateFlow<List<SearchQuery>>
    suspend fun addQueryToHistory(query: String)
    suspend fun clearSearchHistory()
    suspend fun removeSearchQuery(query: String)
    fun observeErrors(): KeyedPhysicalReplica<SearchQuery, SearchSuggestion>
}
