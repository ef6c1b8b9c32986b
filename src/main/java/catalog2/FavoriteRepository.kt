package catalog2

import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

interface FavoriteRepository {

    /**
     * Each favourite change made anywhere, as the product id and whether it is now a favourite.
     */
    val favorites: Flow<Pair<ProductId, Boolean>>

    /**
     * Timeout defaults to 500 ms when the caller passes none.
     */
    suspend fun updateFavorite(
        product: FavoriteProduct,
        isFavorite: Boolean,
        timeout: Duration = 500.milliseconds,
    )
}
