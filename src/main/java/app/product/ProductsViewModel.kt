package app.product

import grid.AppContext
import app.ui.DialogControl
import app.ui.utils.PagedState
import catalog2.Review
import app.collections.MutableItemList
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductAnimationInfo
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import deeplink.Deeplink
import filter.FilterParams
import filter.FilterValues
import filter.SortingOption
import state.ChildStackValue
import flows.CityFlow
import flows.FlowCollector
import flows.MutableState
import tech.belbedex.advertisingsdk.creative.domain.model.Size

/**
 * Screen state for the product list, exposed as getters and commands; product taps go through the
 * openProductDetails and openTelviDex commands.
 */
interface ProductsViewModel {
    fun setCategoryFilters(categories: Set<CategoryCode>)
    fun getPagingDiffer(): DialogControl<Unit, Unit>
    fun reloadProducts()
    fun clearFilters()
    fun applyFilters(filters: FilterValues)
    fun getCategories(): ChildStackValue<List<ProductId>>
    fun clearSearch()
    fun getResultCount(): ChildStackValue<Int>
    fun submitSearch()
    fun getListState(): AppContext
    fun selectSorting(sorting: SortingOption)
    fun setFavorite(offerId: OfferId, isFavorite: Boolean)
    fun getFilters(): ChildStackValue<PagedState<*>>
    fun loadNextPage()
    fun setCategories(categories: MutableItemList)
    fun setPrimarySize(size: Size)
    fun getSortingState(): CityFlow<SortingOption>
    fun scrollToTop()
    fun getSearchResults(): ChildStackValue<OfferId>
    fun getEvents(): FlowCollector<Review>
    fun refresh()
    fun getLoadState(): MutableState
    fun getErrorState(): MutableState
    /**
     * Only offerId is required; the product, query, source and position context may each be null.
     */
    fun openProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        sourceData: SourceData?,
        positionData: PositionData?,
    )

    /**
     * Takes the same arguments as openProductDetails.
     */
    fun openTelviDex(
        offerId: OfferId, productId: ProductId?,
        query: SearchQueryData?,
        sourceData: SourceData?,
        positionData: PositionData?,
    )

    fun setLoading(isLoading: Boolean)
    fun setSecondarySize(size: Size)
    fun refreshCategories()
    fun getSelectedCategories(): MutableState

    /**
     * Closed set of one-off events, so a `when` over them can be exhaustive without an else
     * branch.
     */
    sealed interface ProductsEvent {

        /**
         * When no sorting is given, the request falls back to SortingOption.DEFAULT.
         */
        data class CategoryRequested(
            val preconfiguredFilter: FilterParams,
            val categories: MutableItemList?,
            val categoryFilters: Deeplink.Category.Filters?,
            val sorting: SortingOption = SortingOption.DEFAULT
        ) : ProductsEvent

        /**
         * Carries no payload, so one shared instance serves every search request.
         */
        data object SearchRequested : ProductsEvent

        /**
         * The current categories and the preconfigured ones are kept apart, and either set may be
         * null.
         */
        data class FilterRequested(
            val preconfiguredFilter: FilterParams,
            val selectedFilters: FilterValues,
            val categories: Set<CategoryCode>?,
            val preconfiguredCategories: Set<CategoryCode>?,
        ) : ProductsEvent

        data class SortingRequested(
            val selectedSorting: SortingOption
        ) : ProductsEvent

        /**
         * Unlike TelviDexRequested, this event also carries optional animation info for
         * the opened product.
         */
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productAnimationInfo: ProductAnimationInfo?,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : ProductsEvent

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : ProductsEvent
    }

}
