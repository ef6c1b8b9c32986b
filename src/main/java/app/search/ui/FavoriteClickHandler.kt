package app.search.ui

import app.orders.events.HomeActions
import catalog2.ProductId

/**
 * With kind 0 the receiver must be a SearchResultComponent, otherwise a HomeActions. A mismatch
 * throws ClassCastException.
 */
class FavoriteClickHandler(private val kind: Int, private val receiver: Any) : (ProductId, Boolean) -> Unit {
    override fun invoke(productId: ProductId, isFavorite: Boolean) {
        when (kind) {
            0 -> (receiver as SearchResultComponent).onFavoritePopularProductClick(productId.value, isFavorite)
            // The feed's onFavoriteChanged takes the offer id: the card's product is looked up in
            // the feed's product sections for it.
            else -> (receiver as HomeActions).let { home ->
                val content = home.pagedProducts.value.data ?: return
                val product = (content.newProductsContent.productList + content.discountProductsContent.productList)
                    .firstOrNull { it.productId == productId } ?: return
                home.onFavoriteChanged(product.offerId.value, isFavorite)
            }
        }
    }
}
