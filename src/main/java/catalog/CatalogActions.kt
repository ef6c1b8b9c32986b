package catalog

import app.ui.utils.PagedState
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The Favorites tab: the customer's favourite products in a grid (CatalogComposables.showComponent),
 * with favourite toggles, add-to-cart and paging.
 */
interface CatalogActions {

    /** The favourite products, page by page. */
    fun observeProducts(): StateFlow<PagedState<ProductsData>>

    /** Products whose favourite toggle is being sent; the screen shows them as not favourite. */
    fun observeFavorites(): StateFlow<Set<ProductId>>

    /** The offer whose add-to-cart is in flight, or null. */
    fun observeState(): StateFlow<OfferId?>

    /** The products in the cart. */
    fun observeEvents(): StateFlow<List<ProductId>>

    /** Emits when the grid should scroll back to its top. */
    fun observeScrollEvents(): Flow<Unit>

    /** Called when the tab is shown again. */
    fun onStart()

    fun onRefresh()

    fun reload()

    fun onLoadNext()

    fun onCatalogClick()

    fun onProductCardClick(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)

    fun onCartIconClick(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)

    fun onFavoriteIconCLick(productId: ProductId, isFavorite: Boolean)

    sealed interface CatalogEvent {
        data object CatalogRequested : CatalogEvent

        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : CatalogEvent

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : CatalogEvent
    }
}
