package app.selections

import kotlinx.coroutines.CoroutineScope
import sources.FavoriteSource
import updates.FavoriteUpdate

// Optimistic-update step for the popular favorite product.
class UpdatePopularFavoriteOptimisticContinuation(
    private val source: FavoriteSource,
    private val update: FavoriteUpdate
  ) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call applies the same update, captured at construction, to the source again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
      source.applyOptimisticUpdate(update)
    }
  }
