package catalog2

import flow.EventChannel
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

interface FavoriteRepository {

    val favorites: EventChannel<FavoriteProduct>

    /**
     * Timeout defaults to 500 ms when the caller passes none.
     */
    suspend fun updateFavorite(
        product: FavoriteProduct,
        isFavorite: Boolean,
        timeout: Duration = 500.milliseconds,
    )
}
