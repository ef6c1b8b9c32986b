package app.search.ui

import androidx.compose.runtime.k0_2
import app.productsearch.SearchResults
import app.productsearch.SearchResultsKt
import app.ui.utils.PagedState
import catalog2.OfferId
import catalog2.SearchQuery
import filter.SortingOption
import itemactions.ItemActionReference
import kotlin.jvm.functions.Function4
import listactions.ListActionReference
import listevents.ListEventReference
import listhandlers.ListHandlerReference
import pagingactions.PagingActionReference
import search2.SearchResult
import sortactions.SortActionReference
import suggestionactions.SuggestionActionReference
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.r
import androidx.compose.runtime.w

/**
 * Each state holder is read with an unchecked cast during composition: pagingState as PagedState,
 * columnCount as Number, filters as OfferId, brands as List and sortOption as SortingOption. A
 * holder of another type throws ClassCastException.
 */
class SearchResultsContent(
    val component: SearchResultComponent,
    val searchState: SearchQuery,
    val pagingState: k0_2<*>,
    val columnCount: k0_2<*>,
    val filters: k0_2<*>,
    val brands: k0_2<*>,
    val sortOption: k0_2<*>,
) : Function4<SearchResult, Boolean, androidx.compose.runtime.h_2, Int, Unit> {
    override fun invoke(
        searchResult: SearchResult,
        flag: Boolean,
        composer: androidx.compose.runtime.h_2,
        changed: Int
    ) {
        var paramChanged = changed
        // When bits 1 to 3 (mask 14) of changed are all zero, they are filled from
        // composer.K(searchResult): 4 when it returns true, 2 otherwise.
        if ((paramChanged and 14) == 0) {
            paramChanged = paramChanged or if (composer.K(searchResult)) 4 else 2
        }
        // Nothing is built when the flags masked with 651 equal 130 and composer.r() returns true.
        if ((paramChanged and 651) == 130 && composer.r()) {
            composer.w()
            return
        }
        // An empty product list selects the empty-state branch. Suggestions and sorting are passed
        // only to the non-empty branch.
        val isEmpty = searchResult.productsData.products.isEmpty()
        if (!isEmpty) {
            // Found products are shown as a list with all of its callbacks
            composer.L(2009311136)
            val pagedState = pagingState.value as PagedState
            val gridColumnCount = (columnCount.value as Number).toInt()
            val offerId = filters.value as OfferId
            val selectionItems = brands.value as List<*>
            val selectedSortingOption = sortOption.value as SortingOption
            val itemActions = ItemActionReference(2, component)
            val productClick = ProductClickFunction(0, component)
            val listActions = ListActionReference(2, component)
            val listEvents = ListEventReference(1, component)
            val pagingActions = PagingActionReference(1, component)
            val listHandlers = ListHandlerReference(5, component)
            val sortActions = SortActionReference(4, component)
            val suggestionActions = SuggestionActionReference(1, component)
            val suggestions = searchResult.suggestions
            SearchResults.SearchResultsScreen(
                pagedState,
                searchResult.productsData,
                searchState,
                gridColumnCount,
                selectedSortingOption,
                offerId,
                selectionItems,
                suggestions,
                suggestionActions,
                sortActions,
                itemActions,
                productClick,
                listEvents,
                listActions,
                pagingActions,
                listHandlers,
                composer,
                18874440,
                0
            )
            composer.D()
        } else {
            // Nothing was found
            composer.L(2010368391)
            val offerId = filters.value as OfferId
            val selectionItems = brands.value as List<*>
            val productActions = ProductActionFunction(0, component)
            val emptyStateActions = EmptyStateActionFunction(0, component)
            val emptyStateEvents = EmptyStateEventFunction(0, component)
            // The last flag moves paramChanged's bits up by three and keeps mask 112. For example,
            // paramChanged 4 gives 32, and 0x9040 or 32 is 0x9060.
            SearchResultsKt.EmptySearchResults(
                searchState,
                searchResult,
                offerId,
                selectionItems,
                component,
                productActions,
                emptyStateEvents,
                emptyStateActions,
                composer,
                0x9040 or ((paramChanged shl 3) and 112)
            )
            composer.D()
        }
    }
}
