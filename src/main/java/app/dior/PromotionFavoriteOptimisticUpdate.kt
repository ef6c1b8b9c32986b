package app.dior

import kotlinx.coroutines.CoroutineScope
import me.brabebex.replica.single.PhysicalReplica
import updates.FavoriteUpdate

/**
 * Pairs one source with one update so the start can be passed on as a coroutine block.
 */
class PromotionFavoriteOptimisticUpdate<T : Any>(
  private val source: PhysicalReplica<T>,
  private val update: FavoriteUpdate<T>,
) {
  // Starts the optimistic update before the actual request runs.
  val begin: suspend CoroutineScope.() -> Any? = {
    source.beginOptimisticUpdate(update)
    null
  }
}
