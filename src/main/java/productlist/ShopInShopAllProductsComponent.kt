package productlist

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData

/**
 * All products of one shop-in-shop category on the brand page; its host takes the outputs.
 */
interface ShopInShopAllProductsComponent {

    fun onFavoriteClick(productId: ProductId, isFavorite: Boolean)

    fun onLoadNext()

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
