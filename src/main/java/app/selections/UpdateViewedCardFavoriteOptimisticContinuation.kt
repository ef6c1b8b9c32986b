package app.selections

import cards.ReplicaController
import kotlinx.coroutines.CoroutineScope
import updates.FavoriteUpdate

// Optimistic-update step for the viewed product card.
class UpdateViewedCardFavoriteOptimisticContinuation(
    private val viewedCard: ReplicaController,
    private val update: FavoriteUpdate
  ) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call applies the same update, captured at construction, to the card controller again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
      viewedCard.applyCardOptimisticUpdate(update)
    }
  }
