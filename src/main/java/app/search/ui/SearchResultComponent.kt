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
import li.h0_2
import li.i0_2
import search2.SearchResult
import sorting.SortingBottomSheetComponent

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

    fun getOfferId(): h0_2<OfferId>

    fun getPageEvents(): i0_2<*>

    /**
     * Returns the dialog control that hosts the sorting bottom sheet.
     */
    fun getPagedSource(): DialogControl<*, SortingBottomSheetComponent>
    fun getSelectedFilters(): h0_2<SortingOption>
    fun getMessages(): i0_2<*>
    fun getSearchItems(): h0_2<LoadableState<SearchResult>>
    fun getProducts(): h0_2<List<ProductId>>
    fun getPagingItems(): h0_2<PagedState<*>>
    fun onBackPressed()
    fun setLoading(loading: Boolean)
    /**
     * Takes a raw Long id, whereas onFavoritePopularProductClick takes a ProductId.
     */
    fun onFavoriteClick(offerId: Long, isFavorite: Boolean)

    fun getResultCount(): h0_2<Int>
    fun getSearchQuery(): SearchQuery
    fun onRetry()

    fun onViewEvent(event: RefreshType)


    fun onCategorySelected(category: Category)
    /**
     * Takes the same fields as ProductDetailsRequested.
     */
    fun onProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)
    fun onRefresh()

    fun onSortingApplied(sorting: SortingOption)
    fun onFiltersApplied(codes: Set<CategoryCode>)
    fun onFiltersChanged(filterValues: FilterValues)


    fun onFavoriteRemoved(offerId: Long, isFavorite: Boolean)

    fun onScrollToTop()
    fun onErrorDismissed()

    /**
     * Takes the same arguments as onProductClick.
     */
    fun onCartClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)
    fun onFavoritePopularProductClick(productId: ProductId, isFavorite: Boolean)
}
