/*
 * Keeps the search history in a state flow that mirrors the history store, and exposes a keyed
 * replica of suggestions fetched per query. Each mutating method writes to the store first and
 * then reloads the whole list from it, so the flow shows what the store returns rather than a
 * local edit. The replica is built once per repository instance and runs SuggestionFetcher for
 * each key it loads.
 */
package catalog.search

import app.search.model.SearchSuggestion
import catalog2.CityDataSource
import catalog2.DebugModeStatusProvider
import catalog2.SearchQuery
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import replica.ReplicaClient
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.keyed.ChildRemovingPolicy

internal class SearchRepositoryImpl(
    replicaClient: ReplicaClient,
    debugModeStatusProvider: DebugModeStatusProvider,
    api: HintsApi,
    cityProvider: CityDataSource,
    searchStorage: SearchHistoryStore,
) : CatalogRepository {

    private val storage = searchStorage

    /**
     * Holds at most 10 per-query children. Its removing policy gets the empty-query predicate.
     * ReplicaExpiryProvider gives every key a stale time of zero.
     */
    private val searchSuggestionsReplica: KeyedPhysicalReplica<SearchQuery, SearchSuggestion> =
        replicaClient.createKeyedReplica(
            name = "searchSuggestions",
            nameLabel = SearchQueryLabel,
            storeConfig = KeyedReplicaSettings(
                maxCount = 10,
                childRemovingPolicy = ChildRemovingPolicy(EmptyQueryFilter),
            ),
            cachePolicyProvider = ReplicaExpiryProvider,
            fetcher = SuggestionFetcher(cityProvider, debugModeStatusProvider, api),
        )

    private val history: MutableStateFlow<List<SearchQuery>> = MutableStateFlow(emptyList())

    init {
        // The stored history is loaded synchronously so the flow starts filled
        history.update {
            // runBlocking holds the constructing thread until the store read finishes. Without it,
            // the flow would start as an empty list and be filled later.
            runBlocking { storage.getSearchHistory().map(::SearchQuery) }
        }
    }

    override fun observeCities(): StateFlow<List<SearchQuery>> = history

    override suspend fun addQueryToHistory(query: String) {
        storage.addSearchQuery(query)
        // Reloading instead of appending leaves ordering and duplicate handling of queries to the
        // store.
        history.update { storage.getSearchHistory().map(::SearchQuery) }
    }

    override suspend fun clearSearchHistory() {
        storage.clean()
        // After clean, this publishes whatever the store still returns, normally an empty list.
        history.update { storage.getSearchHistory().map(::SearchQuery) }
    }

    override suspend fun removeSearchQuery(query: String) {
        storage.removeSearchQuery(query)
        history.update { storage.getSearchHistory().map(::SearchQuery) }
    }

    /**
     * Returns the suggestions replica itself, not history or a separate error stream.
     */
    override fun observeErrors(): KeyedPhysicalReplica<SearchQuery, SearchSuggestion> = searchSuggestionsReplica
}
