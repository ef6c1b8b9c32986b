package home

import me.brabebex.replica.single.Replica
import catalog2.ProductId
import home.club.HomeContent

/**
 * The home feed: one cached replica of the whole home content, and favourite changes of the
 * products it lists.
 */
interface HomeRepository {
    fun getMutex(): Replica<HomeContent>

    suspend fun updateFavoriteProduct(productId: ProductId, isFavorite: Boolean)
}
