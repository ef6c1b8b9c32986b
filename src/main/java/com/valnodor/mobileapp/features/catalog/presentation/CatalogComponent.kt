/*
 * Declares the contract for the catalog feature's navigation host. It exposes a stack of child
 * screens as a StateFlow, a separate dialog slot for sorting, and navigation methods. Each Child
 * wraps exactly one screen component. ChildKey and ChildTransition choose keys and animations by
 * matching on the active Child type. Request is a separate sealed set of typed values, and no
 * method here takes or returns one.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import catalogmain.MainComponent
import app.categoryinfo.CategoryScreen
import app.category.ui2.CategoryViewModel
import leavereview.LeaveReviewComponent
import app.pager.ProductReviewGalleryComponent
import app.product.ProductsViewModel
import app.review.ReviewListActions
import app.search.ui.SearchResultComponent
import app.ui.DialogControl
import app.ui.widgets.SearchComponent
import app.webhelp.WebHelpSource
import catalog2.CategoryCode
import catalog2.NameplateCode
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ProductPosition
import catalog2.ProductQuery
import catalog2.ProductSource
import com.arkivanov.decompose.router.stack.ChildStack
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterComponent
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaComponent
import deeplink.Deeplink
import filter.FilterPromotionName
import filter.PriceFilter
import filter.SortingOption
import filter.StandardBooleanFilterProperty
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import product.reviews.ui.ReviewActions
import productdetail.ProductDetailsController
import norneza.ProductLine
import norneza.ShortShopCategory
import sorting.SortingComponent

interface CatalogComponent {

    /**
     * Read-only view of the stack. The Child type of the active entry decides the key in ChildKey
     * and the transition in ChildTransition.
     */
    val childStack: StateFlow<ChildStack<*, Child>>
    /**
     * Sorting lives in this slot rather than as a Child case, so it never appears as an entry in
     * childStack.
     */
    val childSlot: DialogControl<*, SortingComponent>

    /**
     * Typed as MutableStateFlow, so any holder of the component can write this flag, not just the
     * implementation.
     */
    val state: MutableStateFlow<Boolean>

    fun openSearch()
    fun openFilters()
    /**
     * Sorting starts at SortingOption.DEFAULT, and the search and sorting controls stay visible
     * unless showSearch or showSortingOptions is set to false.
     */
    fun openCatalog(
        title: String,
        sorting: SortingOption = SortingOption.DEFAULT,
        categoryCodes: Set<CategoryCode>? = null,
        standardFilters: List<StandardBooleanFilterProperty>? = null,
        brandCodes: List<String>? = null,
        nameplateCodes: List<NameplateCode>? = null,
        promotionNames: List<FilterPromotionName>? = null,
        price: PriceFilter? = null,
        showSearch: Boolean = true,
        showSortingOptions: Boolean = true,
    )
    fun openWebHelp()
    fun openReviews()
    fun openReviewDetails(shopCategories: List<ShortShopCategory>, productShortName: String?, productLine: ProductLine?)
    fun openBrands()
    /**
     * These three calls take the same (filters, sorting) pair, with filters nullable. Unlike
     * openCatalog, sorting has no default here, so every caller must pass one.
     */
    fun openSubcategory(filters: Deeplink.Category.Filters?, sorting: SortingOption)
    fun openProductDetails(filters: Deeplink.Category.Filters?, sorting: SortingOption)
    fun openNorneZa(filters: Deeplink.Category.Filters?, sorting: SortingOption)
    /**
     * The parameters mirror the fields of Request.ProductDetailsRequested and
     * Request.TelviDexRequested, so a call's arguments map one to one onto either request.
     */
    fun showProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: ProductQuery?,
        source: ProductSource?,
        position: ProductPosition?,
    )
    /**
     * Category codes arrive here as a List but in openCatalog as a Set, so duplicate codes and
     * their order are kept only on this path.
     */
    fun addProductsToCart(
        categoryCodes: List<CategoryCode>,
        filters: Deeplink.Category.Filters?,
        sorting: SortingOption = SortingOption.DEFAULT,
    )
    fun clearFilters()
    fun goBack()


//region CHILDREN
    sealed interface Child {
        // These are plain classes that do not override equals or hashCode, so two Child objects
        // are equal only when they are the same instance. ChildKey relies on this through
        // hashCode.
        class Main(val component: MainComponent) : Child
        class AllReviews(val component: ReviewListActions) : Child
        class ReviewDetails(val component: ReviewActions) : Child
        class ReviewsGallery(val component: ProductReviewGalleryComponent) : Child
        class Search(val component: SearchComponent) : Child
        class Filter(val component: FilterComponent) : Child
        class SearchResult(val component: SearchResultComponent) : Child
        class Brands(val component: BrandsComponent) : Child
        class NorneZa(val component: NorneZaComponent) : Child
        class WebHelp(val component: WebHelpSource) : Child
        class LeaveReview(val component: LeaveReviewComponent) : Child
        class SubcategoryChoosing(val component: CategoryViewModel) : Child
        class CategoryInfo(val component: CategoryScreen) : Child
        class ProductDetails(val component: ProductDetailsController) : Child
        class Products(val component: ProductsViewModel) : Child

    }
//endregion

    sealed interface Request {

        /**
         * ProductDetailsRequested and TelviDexRequested carry identical fields. Only
         * the type tells them apart, so match on the class. Two instances with equal fields but
         * different types are never equal.
         */
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: ProductQuery?,
            val source: ProductSource?,
            val position: ProductPosition?,
        ) : Request

        /**
         * Each data object has a single instance, so == and is checks match it the same way. The
         * requests with fields compare by value instead.
         */
        data object CartRequested : Request
        data object OnDeliveryInfoRequested : Request
        data object CityDeliveryChoosingRequested : Request
        data class ShopsMapRequested(val offerId: OfferId) : Request

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: ProductQuery?,
            val source: ProductSource?,
            val position: ProductPosition?,
        ) : Request

        /**
         * link is a raw String, not a parsed Deeplink.
         */
        data class NavigateOnLinkRequested(val link: String) : Request

        data object AuthRequested : Request
    }
}
