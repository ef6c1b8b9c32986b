/*
 * Declares the contract between the product list screen and its controller: getters expose state
 * the UI reads, and callbacks report user input. UiEvent lists one-shot navigation requests the
 * controller can emit. ProductDetailsRequested and TelviDexRequested carry identical fields and
 * differ only by type. Nothing here fixes an order of calls or says how events reach the flow.
 */
package app.productlist

import androidx.compose.foundation.lazy.LazyListState
import app.brand2.DetailedBrand
import app.ui.utils.LoadableState
import catalog2.Category
import catalog2.BrandCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlinx.coroutines.flow.StateFlow

interface ProductListActions {

    sealed interface UiEvent {

        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : UiEvent

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : UiEvent

        data class AllProductsRequested(val brandCode: BrandCode, val category: Category) : UiEvent

        data class NavigateOnLinkRequested(val link: String) : UiEvent
        data object CategoriesBottomSheetRequested : UiEvent
    }

    /**
     * Typed as Any?, so collectors must check for UiEvent subtypes themselves.
     */
    fun getUiEvents(): StateFlow<Any?>
    fun getListState(): LazyListState
    /**
     * Also untyped, so readers must cast whatever value it holds.
     */
    fun getScrollState(): StateFlow<Any?>
    fun getProductResult(): StateFlow<LoadableState<DetailedBrand>>
    /**
     * Null is distinct from an empty list, so readers must handle both.
     */
    fun getProductIds(): StateFlow<List<ProductId>?>
    /**
     * Takes the same arguments as ProductDetailsRequested, and onShortProductClick mirrors
     * TelviDexRequested.
     */
    fun onProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)
    fun onShortProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)
    fun onFavoriteClick(productId: ProductId, isFavorite: Boolean)
    fun onCategoryChanged(category: Category)
    /**
     * Takes a link string rather than a BrandCode, unlike AllProductsRequested.
     */
    fun onBrandCodeSelected(link: String)
    fun onBackClick()
    fun onCategoriesButtonClick()
}
