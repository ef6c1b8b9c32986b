/*
 * Runs as a suspend step that takes a coroutine scope and passes a prepared optimistic update to a
 * physical replica through its card-specific method.
 */
package app.selections

import me.brabebex.replica.single.PhysicalReplica
import kotlinx.coroutines.CoroutineScope
import me.brabebex.replica.common.OptimisticUpdate

// Optimistic-update step for the viewed product card.
class UpdateViewedCardFavoriteOptimisticContinuation(
    private val viewedCard: PhysicalReplica,
    private val update: OptimisticUpdate
  ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      // This calls applyCardOptimisticUpdate, not the general applyOptimisticUpdate method.
      viewedCard.applyCardOptimisticUpdate(update)
    }
  }
