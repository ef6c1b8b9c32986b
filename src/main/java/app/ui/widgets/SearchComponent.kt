/*
 * Defines the contract between the search screen UI and its logic. The UI reads the input,
 * suggestions and history as state and reports clicks through the methods. The implementation
 * answers by emitting SearchOutput values to its parent.
 */
package app.ui.widgets

import app.search.model.SearchSuggestion
import ru.mobileup.kmm_form_validation.control.InputControl
import app.ui.utils.LoadableState
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.SearchQuery
import kotlinx.coroutines.flow.StateFlow

interface SearchComponent {

    fun onSearchClick()
    fun cancelSuggestions()
    fun onBrandClick(brandCode: BrandCode)
    fun onQuerySuggestionClick(query: SearchQuery)
    fun onCategoryClick(categoryCode: CategoryCode)

    fun onClearHistoryClick()

    fun onRemoveQueryFromHistoryClick(query: String)

    val searchStore: InputControl
    /**
     * Holds the suggestion load state for the current input text.
     */
    val suggestions: StateFlow<LoadableState<SearchSuggestion>>

    val history: StateFlow<List<String>>

    /**
     * These are the results the screen can hand to its parent. NorneZaDiorRequested carries no
     * data.
     */
    sealed interface SearchOutput {
        data class QueryEntered(val searchQuery: SearchQuery) : SearchOutput
        data class BrandSuggestionSelected(val brandCode: BrandCode) : SearchOutput
        data class CategorySuggestionSelected(val categoryCode: CategoryCode) : SearchOutput
        data class NavigateOnLinkRequested(val link: String) : SearchOutput
        data object NorneZaDiorRequested : SearchOutput
    }
}
