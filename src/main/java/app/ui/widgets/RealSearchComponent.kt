/*
 * Runs the search screen. The input text keys a suggestion request, history comes from the
 * repository, and clicks become SearchOutput values passed to onOutput. Suggestions come from the
 * repository's keyed source, which is bound to the input and exposed as a StateFlow. The search
 * and query-suggestion clicks reuse the loaded redirect only when it belongs to the same text;
 * otherwise they fetch it. They then emit either a link navigation or QueryEntered. History edits
 * and fetches run in lifecycle-scoped coroutines, with errors sent to errorHandler.
 */
package app.ui.widgets

import analytics2.Search
import dalsavio.DalsaVio
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.ui.utils.InputHelper
import app.ui.utils.computed
import app.ui.utils.inputControl
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.stateOf
import catalog.search.CatalogRepository
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.SearchQuery
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.launch
import me.brabebex.replica.keyed.keepPreviousData
import me.brabebex.replica.keyed.withKey
import ru.mobileup.kmm_form_validation.options.ImeAction
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import veltanix.EvroTorTracker
import veltanix.TrackingCallback
import norneza.DiorBrandType
import tracker.TechTracker
import tracker.sendEvent

class RealSearchComponent(
    componentContext: ComponentContext,
    private val onOutput: (SearchComponent.SearchOutput) -> Unit,
    private val errorHandler: ErrorHandler,
    private val searchRepository: CatalogRepository,
    analyticsService: TrackingCallback,
    private val evroTorTrackingService: EvroTorTracker,
    private val techTracker: TechTracker
) : SearchComponent, ComponentContext by componentContext {

    /**
     * Input is capped at 200 characters and shows the Search IME action. Focus is set to true at
     * creation, so the field opens focused.
     */
    override val searchStore = inputControl(
        maxLength = 200,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)
    )
        .apply { hasFocus.value = true }

    /**
     * The request key follows the input text through bindValue, so every edit switches the key.
     * keepPreviousData keeps the last result visible while the new key loads.
     */
    private val suggestionsScope = searchRepository
        .observeErrors()
        .keepPreviousData()
        .withKey(InputHelper.bindValue(searchStore, this))

    /**
     * Binds the keyed data to this component's lifecycle and passes errorHandler along for
     * failures.
     */
    override val suggestions = suggestionsScope.stateOf(this, errorHandler)

    /**
     * Stored queries are reduced to their string values, which is also the type that
     * onRemoveQueryFromHistoryClick takes.
     */
    override val history = computed(searchRepository.observeCities()) { it.map(SearchQuery::value) }

    init {
        // Runs once for each component instance, when it is constructed.
        analyticsService.handleEvent(DalsaVio.search)
    }

    override fun onBrandClick(brandCode: BrandCode) {
        // The Dior brand code gets its own output instead of the generic brand selection.
        if (brandCode == DiorBrandType.DIOR.code) {
            onOutput(SearchComponent.SearchOutput.NorneZaDiorRequested)
        } else {
            onOutput(SearchComponent.SearchOutput.BrandSuggestionSelected(brandCode))
        }
    }

    override fun onCategoryClick(categoryCode: CategoryCode) {
        onOutput(SearchComponent.SearchOutput.CategorySuggestionSelected(categoryCode))
    }

    override fun onRemoveQueryFromHistoryClick(query: String) {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            searchRepository.removeSearchQuery(query)
        }
    }

    override fun onQuerySuggestionClick(query: SearchQuery) {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            // The loaded suggestion is reused only when it was loaded for the same query
            val redirect = if (suggestions.value.data?.query == query.value) {
                suggestions.value.data?.redirect
            } else {
                // Fetches without forcing a refresh, reading the same keyed source that the
                // suggestions list uses.
                searchRepository
                    .observeErrors()
                    .getData(SearchQuery(query.value), forceRefresh = false)
                    .redirect
            }

            when {
                // A redirect takes priority. The plain query is emitted only when no redirect
                // exists.
                redirect != null -> onOutput(
                    SearchComponent.SearchOutput.NavigateOnLinkRequested(redirect)
                )
                else -> onOutput(SearchComponent.SearchOutput.QueryEntered(query))
            }
        }
    }

    override fun cancelSuggestions() {
        // Cancels only the request keyed by the current input text.
        searchRepository.observeErrors().cancel(SearchQuery(searchStore.text.value))
    }

    override fun onSearchClick() {
        // Blank or whitespace-only input does nothing: no tracking, no history entry and no
        // output.
        if (searchStore.text.value.isNotBlank()) {
            evroTorTrackingService.trackSearching(searchPhrase = searchStore.text.value)

            techTracker.sendEvent(Search(value = searchStore.text.value))

            // Saving history and resolving the redirect are two separate launches, so neither
            // waits for the other.
            lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
                searchRepository.addQueryToHistory(searchStore.text.value)
            }

            lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
                // Same reuse rule as onQuerySuggestionClick. With the text "shoes" and suggestions
                // loaded for "shoes", the cached redirect is used; if they were loaded for "shoe",
                // a fetch for "shoes" runs.
                val redirect = if (suggestions.value.data?.query == searchStore.text.value) {
                    suggestions.value.data?.redirect
                } else {
                    searchRepository
                        .observeErrors()
                        .getData(SearchQuery(searchStore.text.value), forceRefresh = false)
                        .redirect
                }

                when {
                    redirect != null -> onOutput(
                        SearchComponent.SearchOutput.NavigateOnLinkRequested(
                            redirect
                        )
                    )
                    else -> onOutput(
                        SearchComponent.SearchOutput.QueryEntered(
                            SearchQuery(
                                searchStore.text.value
                            )
                        )
                    )
                }
            }
        }
    }

    override fun onClearHistoryClick() {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            searchRepository.clearSearchHistory()
        }
    }
}
