package app.catalog.favorites

import catalog2.FavoriteRepository
import catalog2.ProductsData

/**
 * Adds an observable stream and a single-product update to FavoriteRepository.
 */
interface FavoriteProductsRepository : FavoriteRepository {

    fun observeFavoriteProducts(): Xi.j_2<ProductsData>

    suspend fun updateFavoriteProduct(
        productId: Long
    )

}
