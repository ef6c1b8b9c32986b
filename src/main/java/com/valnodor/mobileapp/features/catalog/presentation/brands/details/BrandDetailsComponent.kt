/*
 * Declares the contract for a brand details screen: read-only StateFlows and dialog controls that
 * a view collects, event methods that the view calls back, a child stack of four screen kinds, and
 * Output events for navigation. In the shown view, brandState is collected first, and nothing
 * brand-specific is drawn until it holds data. The child stack and the shop-in-shop bottom sheet
 * are used only for brands with shop-in-shop info. Other brands draw from sorting,
 * appliedFiltersCount, cartProducts and listState.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import androidx.compose.foundation.lazy.grid.LazyGridState
import app.brand2.BrandInfo
import app.brand2.DetailedBrand
import app.catalog.ui.ProductListInteractor
import app.productlist.ProductListActions
import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.webpage.BrandDetailsComponent as BrandLandingComponent
import catalog2.BrandCode
import catalog2.Category
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import com.arkivanov.decompose.router.stack.ChildStack
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.flow.StateFlow
import productlist.ShopInShopAllProductsComponent

interface BrandDetailsComponent {

    /**
     * The configuration type is star-projected, and the view reads only each entry's Child
     * instance to pick a screen.
     */
    val childStack: StateFlow<ChildStack<*, Child>>
    val norneZaBottomSheetDialogControl: DialogControl<Unit, Unit>
    val selectedCategoryCode: StateFlow<CategoryCode?>
    val rootCategoryCode: StateFlow<CategoryCode?>
    /**
     * The view passes this as the grid's state, so the scroll position lives with the component
     * rather than with the composition.
     */
    val listState: LazyGridState
    val sorting: StateFlow<SortingOption>
    val brandState: StateFlow<LoadableState<BrandInfo>>
    val products: StateFlow<PagedState<*>>
    /**
     * The view adds the count in parentheses to the filters button only when it is above zero: 3
     * gives " (3)", and 0 adds nothing.
     */
    val appliedFiltersCount: StateFlow<Int>
    val brandDescriptionDialogControl: DialogControl<DetailedBrand, DetailedBrand>
    val cartState: StateFlow<OfferId?>
    val cartProducts: StateFlow<List<ProductId>>
    val promotionIsOverDialogControl: DialogControl<Unit, Unit>

    fun setCategories(
        categories: Set<CategoryCode>?,
    )

    fun onCategoriesSelected(categories: Set<CategoryCode>)

    fun onClearFiltersClick()
    fun onAllCategoriesClick(categories: List<CategoryCode>)
    fun onNorneZaCategoryDeeplinkSelected(deeplinkCategoryCodes: Set<CategoryCode>?)
    fun onRefresh()
    fun onLoadNext()
    fun onFavoriteClick(productId: ProductId, isFavorite: Boolean)

    fun onProductClick(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    )

    /**
     * Same parameters as onProductClick. They line up with TelviDexRequested.
     */
    fun onAddToCartClick(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    )

    fun onSortingSelected(sorting: SortingOption)
    fun onFiltersClick()
    fun onFiltersApplied(filters: FilterValues)
    fun onSortingClick()
    fun onHeaderCollapsedChanged(collapsed: Boolean)
    fun onPromotionIsOverConfirmClick()
    fun onNorneZaCategoriesSelected(categories: List<Category>)
    fun onBrandDescriptionClick()

    /**
     * Each case wraps exactly one component, and the view draws each of the four cases with its
     * own screen.
     */
    sealed interface Child {

        data class Main(
            val component: ProductListInteractor,
        ) : Child

        data class Listing(
            val component: ProductListActions,
        ) : Child

        data class Landing(
            val component: BrandLandingComponent,
        ) : Child

        data class AllProducts(
            val component: ShopInShopAllProductsComponent,
        ) : Child
    }

    sealed interface Output {

        data class FilterRequested(
            val brandCode: BrandCode,
            val selectedFilters: FilterValues,
            val selectedCategories: Set<CategoryCode>?,
            val preconfiguredCategories: Set<CategoryCode>?,
        ) : Output

        data class SortingRequested(
            val selectedSorting: SortingOption,
        ) : Output

        data object SearchRequested : Output
        data class CategoryRequested(val categories: Set<CategoryCode>, val brandCode: BrandCode) :
            Output

        data class NavigateOnLinkRequested(val link: String) : Output

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Output

        /**
         * It holds the same five fields as TelviDexRequested, so one click's arguments can build
         * either event unchanged.
         */
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Output
    }
}
