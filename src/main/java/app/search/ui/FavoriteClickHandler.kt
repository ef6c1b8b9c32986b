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
            else -> (receiver as HomeActions).onFavoriteChanged(productId.value, isFavorite)
        }
    }
}
