package app.dior

import kotlinx.coroutines.CoroutineScope
import source.FavoriteSource
import updates.FavoriteUpdate

/**
 * Pairs one source with one update so the start can be passed on as a coroutine block.
 */
class PromotionFavoriteOptimisticUpdate<T>(
  private val source: FavoriteSource<T>,
  private val update: FavoriteUpdate<T>,
) {
  // Starts the optimistic update before the actual request runs.
  val begin: suspend CoroutineScope.() -> Any? = {
    source.beginOptimisticUpdate(update)
    null
  }
}
