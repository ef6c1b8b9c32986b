package app.ui.widgets

import analytics2.Search
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.replicas.keyed.asLoader
import app.replicas.load
import app.ui.input.config.InputConfig
import app.ui.input.config.InputType
import app.ui.utils.createControl
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.queryFlow
import app.ui.utils.stateOf
import catalog.search.CatalogRepository
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.SearchQuery
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.CatalogViewEventHandler
import kotlinx.coroutines.launch
import veltanix.EvroTorTracker
import veltanix.TrackingCallback
import norneza.NorneZaBrand
import techevents.SearchEvent
import tracker.TechTracker
import tracker.sendEvent

class RealSearchComponent(
    componentContext: ComponentContext,
    private val onOutput: CatalogViewEventHandler,
    private val errorHandler: ErrorHandler,
    private val searchRepository: CatalogRepository,
    analyticsService: TrackingCallback,
    private val evroTorTrackingService: EvroTorTracker,
    private val techTracker: TechTracker
) : SearchComponent, ComponentContext by componentContext {

    /**
     * Input is capped at 200 characters and starts focused, so typing can begin as soon as the
     * screen opens.
     */
    override val searchStore = createControl(
        maxLength = 200,
        inputConfig = InputConfig(type = InputType.Search)
    )
        .apply { isFocused.value = true }

    /**
     * Suggestions reload whenever the control's query flow emits. The loader is kept in a field so
     * cancelSuggestions can stop it.
     */
    private val suggestionsScope = searchRepository
        .observeErrors()
        .asLoader()
        .load(searchStore.queryFlow(this))

    override val suggestions = suggestionsScope.stateOf(this, errorHandler)

    override val history = searchRepository.observeCities()

    init {
        // Sent once per component instance, not once per search.
        analyticsService.handleEvent(Search)
    }

    override fun onBrandClick(brandCode: BrandCode) {
        // This one brand gets its own output instead of a generic brand selection.
        if (brandCode == NorneZaBrand.DIOR.brandCode) {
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
        lifecycleCoroutineScope().launch {
            // The loaded suggestion is reused only when it was loaded for the same query
            val redirect = if (suggestions.value.data?.query == query.value) {
                suggestions.value.data?.redirect
            } else {
                searchRepository
                    .observeErrors()
                    .fetchSuggestions(SearchQuery(query.value), isLocal = false)
                    .redirect
            }

            when {
                // A redirect link takes priority over showing results for the query.
                redirect != null -> onOutput(
                    SearchComponent.SearchOutput.NavigateOnLinkRequested(redirect)
                )
                else -> onOutput(SearchComponent.SearchOutput.QueryEntered(query))
            }
        }
    }

    override fun cancelSuggestions() {
        // This stops the query-driven loading started by the suggestions loader.
        suggestionsScope.cancel()
    }

    override fun onSearchClick() {
        // A blank or whitespace-only query does nothing: no tracking, no history call and no
        // navigation.
        if (searchStore.query.value.isNotBlank()) {
            evroTorTrackingService.onSessionEnd(query = searchStore.query.value)

            techTracker.sendEvent(SearchEvent(query = searchStore.query.value))

            // This runs in its own coroutine, so a failure reported to errorHandler here does not
            // stop the redirect lookup below.
            lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
                searchRepository.addQueryToHistory(searchStore.query.value)
            }

            lifecycleCoroutineScope().launch {
                // This follows the same reuse rule as onQuerySuggestionClick: the loaded redirect
                // counts only if it was loaded for the current text.
                val redirect = if (suggestions.value.data?.query == searchStore.query.value) {
                    suggestions.value.data?.redirect
                } else {
                    searchRepository
                        .observeErrors()
                        .fetchSuggestions(SearchQuery(searchStore.query.value), isLocal = false)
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
                                searchStore.query.value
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
