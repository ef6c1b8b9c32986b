package app.catalog.favorites

import catalog2.FavoriteRepository

/**
 * Adds an observable stream and a single-product update to FavoriteRepository.
 */
interface FavoriteProductsRepository : FavoriteRepository {

    fun observeFavoriteProducts(): Gi.i_2<*>

    suspend fun updateFavoriteProduct(
        productId: Long
    )

}
