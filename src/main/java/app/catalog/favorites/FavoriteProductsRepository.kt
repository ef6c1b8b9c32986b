/*
 * Repository contract for favorite products that extends FavoriteRepository with a paged replica
 * of favorite products and a suspending update for a single product id.
 */
package app.catalog.favorites

import catalog2.FavoriteRepository
import catalog2.ProductsData
import me.brabebex.replica.paged.PagedReplica

interface FavoriteProductsRepository : FavoriteRepository {

    fun observeFavoriteProducts(): PagedReplica<ProductsData>

    suspend fun updateFavoriteProduct(
        productId: Long
    )

}
