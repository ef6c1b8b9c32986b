package app.search.ui

import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import catalog2.Category
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQuery
import catalog2.SearchQueryData
import catalog2.SourceData
import filter.FilterValues
import filter.SortingOption
import catalog2.ProductsPageResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import search2.SearchResult
import sorting.SortingComponent

/**
 * The search results screen. Callers drive it through the on* handlers and read state through the
 * getters.
 */
interface SearchResultComponent {
    /**
     * Navigation requests raised by the screen. Each one carries everything the target screen
     * needs.
     */
    interface SearchResultIntent {
        data class SearchRequested(val clearQuery: Boolean) : SearchResultIntent
        data class CategoryRequested(val searchQuery: SearchQuery, val categoryCode: Category) : SearchResultIntent
        data class ProductDetailsRequested(val offerId: OfferId, val productId: ProductId?, val query: SearchQueryData?, val source: SourceData?, val position: PositionData?) : SearchResultIntent
        data class TelviDexRequested(val offerId: OfferId, val productId: ProductId?, val query: SearchQueryData?, val source: SourceData?, val position: PositionData?) : SearchResultIntent
        /**
         * Both category sets are nullable and kept apart from selectedFilters.
         */
        data class FilterRequested(val query: SearchQuery, val selectedCategoryCodes: Set<CategoryCode>?, val selectedFilters: FilterValues, val preconfiguredCategories: Set<CategoryCode>?) : SearchResultIntent
    }

    fun onNewSearchClick()
    fun productCardState(): StateFlow<OfferId?>
    /**
     * Takes the same fields as ProductDetailsRequested.
     */
    fun onProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)
    /**
     * Takes the same arguments as onProductClick.
     */
    fun onCartClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)
    fun productsState(): StateFlow<PagedState<ProductsPageResult>>
    fun onSearchBarClick()
    fun refreshProducts()
    fun viewedProducts(): StateFlow<PagedState<*>>
    fun cartProducts(): StateFlow<List<ProductId>>
    fun onRetryClick(type: RefreshType)
    fun onFilterEnabledChange(enabled: Boolean)
    fun onSortingClick()
    /**
     * Returns the dialog control that hosts the sorting bottom sheet.
     */
    fun sortingDialogControl(): DialogControl<SortingComponent.SortingConfig, SortingComponent>
    fun onFiltersClick()
    fun onCategoryClick(category: Category)
    fun selectedFiltersCount(): StateFlow<Int>
    fun searchResult(): StateFlow<LoadableState<SearchResult>>
    fun sortingOption(): StateFlow<SortingOption>
    fun query(): SearchQuery
    fun onCategoriesSelected(categories: Set<CategoryCode>)
    fun onFiltersChanged(filters: FilterValues)
    fun onSortingSelected(sorting: SortingOption)
    fun isFilterEnabled(): MutableStateFlow<Boolean>
    /**
     * Takes a raw Long id, like the other favourite handlers.
     */
    fun onFavoritePopularProductClick(offerId: Long, makeFavorite: Boolean)
    fun onFavoriteSearchProductClick(offerId: Long, favorite: Boolean)
    fun onFavoriteViewedProductClick(offerId: Long, add: Boolean)
}
