/*
 * Forwards the product id and favorite flag unchanged to CatalogActions.onFavoriteIconCLick and
 * returns Unit.
 */
package catalog

import catalog2.ProductId

class FavoriteToggleRef(
    val receiver: CatalogActions,
) : (ProductId, Boolean) -> Unit {
    override fun invoke(productId: ProductId, fav: Boolean) {
        receiver.onFavoriteIconCLick(productId, fav)
    }
}
