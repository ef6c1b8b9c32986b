package app.refresh

import app.ui.utils.PagedState
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlinx.coroutines.flow.StateFlow
import norneza.DiorLine
import norneza.DiorProduct

/**
 * A shop-in-shop line's products (NorneZaLineProductsComponent, drawn by ContainerScreen). Its
 * requests leave as ProductListEvent values, which the shop-in-shop's NorneZaActionMapper routes.
 */
interface ProductListEvents {
    val loadingState: StateFlow<PagedState<List<DiorProduct>>>

    /** The offer in progress in the cart, else the one the product page reports. */
    val cart: StateFlow<OfferId?>

    /** The ids of the products in the cart. */
    val products: StateFlow<List<ProductId>>

    fun onRefresh()

    fun onRetry()

    fun onLoadNextPage()

    fun onProductClick(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)

    fun onCartClick(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)

    fun onFavoriteClick(productId: ProductId, isFavorite: Boolean)

    sealed interface ProductListEvent {
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : ProductListEvent

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : ProductListEvent

        data class BottomSheetRequested(val line: DiorLine) : ProductListEvent
    }
}
