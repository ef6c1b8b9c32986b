package app.cart2

import favorites.FavoriteSource
import kotlinx.coroutines.CoroutineScope
import updates.FavoriteUpdate

class OptimisticUpdateLambda(
    val updateFlow: FavoriteSource,
    val update: FavoriteUpdate,
) {
    /**
     * Emits the favorite update and always returns null as its result.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        updateFlow.emit(update)
        return null
    }
}
