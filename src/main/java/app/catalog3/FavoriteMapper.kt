/*
 * Optimistic update that sets one product's favourite flag in cached data, reading the value as a
 * flat product list or as a list of product groups, depending on kind.
 */
package app.catalog3

import app.brand2.NorneZaGroupedProducts
import catalog2.Product
import catalog2.ProductId
import catalog2.markFavorite
import catalog2.markFavorites
import me.brabebex.replica.common.OptimisticUpdate

internal class FavoriteMapper(
    private val kind: Int,
    private val productId: ProductId,
    private val isFavorite: Boolean
) : OptimisticUpdate<Any?> {
    override fun apply(value: Any?): Any? {
        // Only kind 0 means a List<Product>; every other value, such as 1, is read as grouped
        // products.
        return when (kind) {
            0 -> markFavorites(productId, value as List<Product>, isFavorite)
            else -> (value as List<NorneZaGroupedProducts>).map {
                // Only groups that contain the product are copied; every other group is returned
                // as is.
                if (it.products.any { product -> product.productId == productId }) {
                    it.copy(products = markFavorite(productId, it.products, isFavorite))
                } else {
                    it
                }
            }
        }
    }
}
