/*
 * Runs as a suspend step that takes a coroutine scope and passes a prepared optimistic update to a
 * single replica for viewed favorites.
 */
package app.selections

import kotlinx.coroutines.CoroutineScope
import me.brabebex.replica.single.Replica
import me.brabebex.replica.common.OptimisticUpdate

// Optimistic-update step for the viewed favorite product.
class UpdateViewedFavoriteOptimisticContinuation(
    private val source: Replica,
    private val update: OptimisticUpdate
  ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      // The same update object, set in the constructor, is passed on every run.
      source.applyOptimisticUpdate(update)
    }
  }
