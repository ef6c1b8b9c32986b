package app.cart2

import favorites.FavoriteSource
import updates.FavoriteUpdate

internal class UpdateFavoriteProductOptimisticUpdate(
    private val repository: FavoriteSource,
    private val optimisticUpdate: FavoriteUpdate
) {
    /**
     * Applies the stored optimistic update to the repository and always returns null.
     */
    suspend operator fun invoke(): Any? {
        repository.update(optimisticUpdate)
        return null
    }
}
