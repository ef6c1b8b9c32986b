/*
 * Declares what the shop-in-shop all-products screen reads and calls: two state flows for the grid
 * and its cart marks, handlers for favorites, paging and clicks, and the Output values the
 * implementation sends to its host.
 */
package productlist

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SearchQueryData
import catalog2.SourceData
import app.ui.utils.PagedState
import kotlinx.coroutines.flow.StateFlow

/**
 * All products of one shop-in-shop category on the brand page; its host takes the outputs.
 */
interface ShopInShopAllProductsComponent {

    val products: StateFlow<PagedState<ProductsData>>

    /**
     * Ids of the products in the cart, which the grid hands to each card.
     */
    val cartProducts: StateFlow<List<ProductId>>

    fun onFavoriteClick(productId: ProductId, isFavorite: Boolean)

    /**
     * Asks for the next page; the grid calls it at the last card and to retry a failed first page.
     */
    fun onLoadNext()

    fun onProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)

    fun onShortProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)

    fun onCategoriesButtonClick()

    fun onLinkClick(link: String)

    /**
     * Every click ends in one of these outputs; the two product requests carry identical fields.
     */
    sealed interface Output {
        data object CategoriesBottomSheetRequested : Output

        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Output

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Output

        data class NavigateOnLinkRequested(val link: String) : Output
    }
}
