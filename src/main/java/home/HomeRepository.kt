package home

import app.timing.FavoriteSource
import catalog2.ProductId
import home.club.HomeContent

/**
 * The home feed: one cached replica of the whole home content, and favourite changes of the
 * products it lists.
 */
interface HomeRepository {
    fun getMutex(): FavoriteSource<HomeContent>

    suspend fun updateFavoriteProduct(productId: ProductId, isFavorite: Boolean)
}
