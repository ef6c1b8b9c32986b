/*
 * Declares the contract between the product list screen and its state holder. The state holder
 * exposes read-only StateFlows for paging, sorting, cart contents, result count and several flags,
 * a LazyGridState and a mutable flow of scroll commands. It also offers commands that change
 * filters, categories, sorting, search, sizes and paging. The nested sealed ProductsEvent types
 * describe requests for categories, search, filters, sorting and opening a product, each carrying
 * the data that request needs.
 */
package app.product

import androidx.compose.foundation.lazy.grid.LazyGridState
import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.ScrollCommand
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductAnimationInfo
import catalog2.ProductId
import catalog2.ProductsPageResult
import catalog2.SearchQueryData
import catalog2.SourceData
import deeplink.Deeplink
import filter.FilterParams
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import shop.catalog.ProductsInfo
import tech.belbedex.advertisingsdk.creative.domain.model.Size

/**
 * Screen state for the product list, exposed as getters and commands; product taps go through the
 * openProductDetails and openTelviDex commands.
 */
interface ProductsViewModel {
    /**
     * Takes a non-null set, unlike setCategories, which also accepts null.
     */
    fun setCategoryFilters(categories: Set<CategoryCode>)
    val pagingDiffer: DialogControl<Unit, Unit>
    fun reloadProducts()
    fun clearFilters()
    fun applyFilters(filters: FilterValues)
    val cartProducts: StateFlow<List<ProductId>>
    fun clearSearch()
    val resultCount: StateFlow<Int>
    fun submitSearch()
    val listState: LazyGridState
    fun selectSorting(sorting: SortingOption)
    fun setFavorite(productId: ProductId, isFavorite: Boolean)
    /**
     * Emits paged ProductsPageResult state rather than filter values.
     */
    val filters: StateFlow<PagedState<ProductsPageResult>>
    fun loadNextPage()
    fun setCategories(categories: Set<CategoryCode>?)
    fun setPrimarySize(size: Size)
    val sortingState: StateFlow<SortingOption>
    fun scrollToTop()
    /**
     * Null whenever no OfferId is held.
     */
    val searchResults: StateFlow<OfferId?>
    /**
     * Exposed as MutableSharedFlow, so any holder of the interface can emit ScrollCommand values
     * as well as collect them.
     */
    val events: MutableSharedFlow<ScrollCommand>
    fun refresh()
    /**
     * Wraps ProductsInfo in LoadableState, separate from the paged flow exposed as filters.
     */
    val loadState: StateFlow<LoadableState<ProductsInfo>>
    val errorState: StateFlow<Boolean>
    fun openProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        sourceData: SourceData?,
        positionData: PositionData?,
    )

    /**
     * Has the same parameter list as openProductDetails; offerId is the only argument that cannot
     * be null.
     */
    fun openTelviDex(
        offerId: OfferId, productId: ProductId?,
        query: SearchQueryData?,
        sourceData: SourceData?,
        positionData: PositionData?,
    )

    /**
     * ProductsContentEffect calls this with the negation of its own isLoading argument.
     */
    fun setLoading(isLoading: Boolean)
    /**
     * Primary and secondary sizes are set through separate calls that take the same Size type.
     */
    fun setSecondarySize(size: Size)
    fun refreshCategories()
    /**
     * A Boolean flag, not the category set itself; the set is passed in through setCategories.
     */
    val selectedCategories: StateFlow<Boolean>

    /**
     * Sealed, so a when over ProductsEvent must cover all six cases or add an else branch.
     */
    sealed interface ProductsEvent {

        // sorting falls back to SortingOption.DEFAULT when it is not given; categories and
        // categoryFilters may be null.
        data class CategoryRequested(
            val preconfiguredFilter: FilterParams,
            val categories: Set<CategoryCode>?,
            val categoryFilters: Deeplink.Category.Filters?,
            val sorting: SortingOption = SortingOption.DEFAULT
        ) : ProductsEvent

        // A single shared instance that carries no data, with generated equals and toString.
        data object SearchRequested : ProductsEvent

        // Keeps the user's selected values next to the preconfigured filter and categories, and
        // either category set may be null.
        data class FilterRequested(
            val preconfiguredFilter: FilterParams,
            val selectedFilters: FilterValues,
            val categories: Set<CategoryCode>?,
            val preconfiguredCategories: Set<CategoryCode>?,
        ) : ProductsEvent

        // Carries only the chosen sorting option.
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

        // Mirrors the openTelviDex parameters one to one, with only offerId required.
        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : ProductsEvent
    }

}
