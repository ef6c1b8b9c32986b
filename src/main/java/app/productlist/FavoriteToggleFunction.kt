/*
 * Adapts a two-argument favorite callback to one of two receivers: kind 0 calls
 * ProductListActions.onFavoriteClick, and any other kind casts the receiver to ProductsActions and
 * calls onFavoriteIconCLicked.
 */
package app.productlist

import app.detail.ui.ProductsActions
import catalog2.ProductId

class FavoriteToggleFunction(private val kind: Int, private val receiver: Any) : Function2<ProductId, Boolean, Unit> {
    override fun invoke(productId: ProductId, isFavorite: Boolean) {
        when (kind) {
            0 -> {
                (receiver as ProductListActions).onFavoriteClick(productId, isFavorite)
            }
            else -> {
                (receiver as ProductsActions).onFavoriteIconCLicked(productId, isFavorite)
            }
        }
    }
}
