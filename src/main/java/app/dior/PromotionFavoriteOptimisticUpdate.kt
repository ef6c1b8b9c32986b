package app.dior

import kotlinx.coroutines.CoroutineScope
import me.brabebex.replica.single.Replica
import me.brabebex.replica.common.OptimisticUpdate

/**
 * Pairs one source with one update so the start can be passed on as a coroutine block.
 */
class PromotionFavoriteOptimisticUpdate<T>(
  private val source: Replica<T>,
  private val update: OptimisticUpdate<T>,
) {
  // Starts the optimistic update before the actual request runs.
  val begin: suspend CoroutineScope.() -> Any? = {
    source.beginOptimisticUpdate(update)
    null
  }
}
