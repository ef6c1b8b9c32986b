package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import app.brand2.BrandInfo
import app.brand2.DetailedBrand
import brands.Brand
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.Product
import catalog2.ProductId
import catalog.ProductPosition
import catalog.ProductSource
import catalog2.SearchQuery
import com.arkivanov.decompose.router.stack.ChildStack
import app.ui.DialogControl
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.flow.StateFlow
import landing.BrandLandingComponent
import li.e_2
import li.i0_2
import app.productlist.ProductListActions
import app.catalog.ui.ProductListInteractor
import productlist.ShopInShopAllProductsComponent
import screen.ScreenState
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.ScrollCommand

/**
 * Screen contract for one brand. The UI reads the flows and controls and reports user actions
 * through the on* methods.
 */
interface BrandDetailsComponent {

    val totalProducts: StateFlow<Int>
    val refreshState: i0_2<Boolean>
    val loadingState: i0_2<Boolean>
    val pagedItems: DialogControl<BrandInfo, BrandInfo>
    /**
     * Rendered only for brands with shop-in-shop info. Other brands never show this stack.
     */
    val childStack: StateFlow<ChildStack<*, Child>>
    val productIds: StateFlow<List<ProductId>>
    val selectedOfferId: StateFlow<OfferId>
    val events: e_2<ScrollCommand>
    val listState: StateFlow<PagedState<*>>
    val sorting: StateFlow<SortingOption>
    val searchState: DialogControl<Unit, Unit>
    val screenState: ScreenState
    val loadState: DialogControl<Unit, Unit>
    val brandState: StateFlow<LoadableState<DetailedBrand>>

    fun setProducts(
        products: List<Product>,
    )

    fun setLoading(
        loading: Boolean,
    )

    /**
     * Nullable, unlike onCategoriesSelected, so "no category set" stays distinct from an empty
     * set.
     */
    fun setCategories(
        categories: Set<CategoryCode>?,
    )

    fun onCategoriesSelected(categories: Set<CategoryCode>)

    fun onBack()
    fun onLoadMore()
    fun onRetry()
    fun onBrandSelected(brand: Brand)
    fun onFavoriteChanged(offerId: OfferId, isFavorite: Boolean)

    /**
     * Only offerId is required. The other arguments line up one-to-one with
     * ProductDetailsRequested.
     */
    fun onProductClicked(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQuery?,
        source: ProductSource?,
        position: ProductPosition?,
    )

    /**
     * Same parameters as onProductClicked. They line up with TelviDexRequested.
     */
    fun onShortProductClicked(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQuery?,
        source: ProductSource?,
        position: ProductPosition?,
    )

    fun onSortingSelected(sorting: SortingOption)
    fun onFiltersApplied(filters: FilterValues)
    fun onFiltersReset()

    fun onSearchOpened()
    fun onSearchClosed()

    fun onShareClick()

    fun refresh()

    /**
     * Each variant wraps the component its screen is drawn from. Main and Listing are both drawn
     * with ProductListContent.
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

    /**
     * Outgoing requests, each carrying the data the receiver needs.
     */
    sealed interface Request {

        /**
         * Both category sets may be null, and they are kept apart so selected and preconfigured
         * categories are never mixed.
         */
        data class FilterRequested(
            val brandCode: BrandCode,
            val selectedFilters: FilterValues,
            val selectedCategories: Set<CategoryCode>?,
            val preconfiguredCategories: Set<CategoryCode>?,
        ) : Request

        data class SortingRequested(
            val selectedSorting: SortingOption,
        ) : Request

        data object SearchRequested : Request
        data class CategoryRequested(val categories: Set<CategoryCode>, val brandCode: BrandCode) :
            Request

        data class NavigateOnLinkRequested(val link: String) : Request

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQuery?,
            val source: ProductSource?,
            val position: ProductPosition?,
        ) : Request

        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQuery?,
            val source: ProductSource?,
            val position: ProductPosition?,
        ) : Request
    }
}
