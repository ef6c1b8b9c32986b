/*
 * Unlike the other mappers, this goes from Product to ShortProduct and calls markFavorites instead
 * of markFavorite, still passing basketId and includeUnavailable.
 */
package app.selections

import functions.FavoriteUpdate
import catalog2.Product
import catalog2.ShortProduct
import catalog2.markFavorites

class ViewedProductsMapper(
    @JvmField val basketId: Long,
    @JvmField val includeUnavailable: Boolean,
) : FavoriteUpdate<List<Product>, List<ShortProduct>> {
    override fun apply(it: List<Product>): List<ShortProduct> {
        return markFavorites(basketId, it, includeUnavailable)
    }
}
