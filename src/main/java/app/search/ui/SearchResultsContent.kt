/*
 * Chooses what the results area composes for a SearchResult: a product list screen when products
 * were found, and an empty-results screen otherwise. The holders it captures are read only inside
 * the chosen branch. Each user action goes to component either as a bound method reference or as a
 * small lambda that unwraps ProductId.
 */
package app.search.ui

import androidx.compose.runtime.k0_2
import app.productsearch.SearchResults
import app.productsearch.SearchResultsScreen
import bridge.runComposable
import catalog2.ProductId
import app.ui.utils.PagedState
import catalog2.OfferId
import catalog2.SearchQuery
import filter.SortingOption
import kotlin.jvm.functions.Function4
import search2.SearchResult
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.r
import androidx.compose.runtime.w

/**
 * Each state holder is read with an unchecked cast during composition: pagingState as PagedState,
 * columnCount as Number, filters as OfferId?, brands as List and sortOption as SortingOption. A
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
        // When none of the bits in 14 are set, composer.K on searchResult decides the flag: true
        // ORs in 4 and false ORs in 2, so changed 0 with K true gives 4.
        if ((paramChanged and 14) == 0) {
            paramChanged = paramChanged or if (composer.K(searchResult)) 4 else 2
        }
        // The method returns after composer.w() only when the bits masked by 651 equal 130 and r()
        // is true; 130 and 651 gives 130, while 132 and 651 gives 128, so 132 composes.
        if ((paramChanged and 651) == 130 && composer.r()) {
            composer.w()
            return
        }
        // Zero found products take the else branch. That branch never reads pagingState,
        // columnCount or sortOption, so their casts can fail only when products exist.
        val isEmpty = searchResult.productsData.products.isEmpty()
        if (!isEmpty) {
            // Found products are shown as a list with all of its callbacks
            composer.L(2009311136)
            val pagedState = pagingState.value as PagedState<*>
            val gridColumnCount = (columnCount.value as Number).toInt()
            val offerId = filters.value as OfferId?
            @Suppress("UNCHECKED_CAST")
            val selectionItems = brands.value as List<ProductId>
            val selectedSortingOption = sortOption.value as SortingOption
            // productClick is ProductClickFunction kind 0 and so calls component.onProductClick.
            // listEvents passes the raw id.value and the favorite flag to
            // onFavoriteSearchProductClick.
            val itemActions = component::onFiltersClick
            val productClick = ProductClickFunction(0, component)
            val listActions = component::onCartClick
            val listEvents = { id: ProductId, favorite: Boolean -> component.onFavoriteSearchProductClick(id.value, favorite) }
            val pagingActions = component::onFilterEnabledChange
            val listHandlers = component::loadNextProducts
            val sortActions = component::onSortingClick
            val suggestionActions = component::onCategoryClick
            val suggestions = searchResult.categories
            composer.runComposable { SearchResultsScreen(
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
                { o, p, q, s, pos -> productClick(o, p, q, s, pos) },
                listEvents,
                listActions,
                pagingActions,
                listHandlers,
            ) }
            composer.D()
        } else {
            // Nothing was found
            composer.L(2010368391)
            val offerId = filters.value as OfferId?
            @Suppress("UNCHECKED_CAST")
            val selectionItems = brands.value as List<ProductId>
            // The empty-results screen also receives component itself, and its favorite lambda
            // calls onFavoritePopularProductClick instead of the search-list variant.
            val productActions = component::onProductClick
            val emptyStateActions = { id: ProductId, favorite: Boolean -> component.onFavoritePopularProductClick(id.value, favorite) }
            val emptyStateEvents = component::onCartClick
            composer.runComposable { SearchResults(
                searchState,
                searchResult,
                offerId,
                selectionItems,
                component,
                productActions,
                emptyStateEvents,
                emptyStateActions,
            ) }
            composer.D()
        }
    }
}
