/*
 * Forwards the product id and boolean flag unchanged to CatalogCallbacks.onFavoriteClick as a
 * plain two-argument function.
 */
package app.catalog.ui3

import catalog2.ProductId

class FavoriteClickAdapter(
    val receiver: CatalogCallbacks,
) : (ProductId, Boolean) -> Unit {
    override fun invoke(
        productId: ProductId,
        isFavorite: Boolean,
    ) {
        receiver.onFavoriteClick(
            productId,
            isFavorite,
        )
    }
}
