/*
 * Turns a product into a favorite-toggle call that passes its id and the inverse of its favorite
 * flag.
 */
package app.products

import catalog2.ProductId
import norneza.DiorProduct

class FavoriteToggleLambda(
    val onFavoriteToggle: (ProductId, Boolean) -> Unit
) : (DiorProduct) -> Unit {
    override fun invoke(product: DiorProduct) {
        onFavoriteToggle(product.productId, !product.isFavorite)
    }
}
