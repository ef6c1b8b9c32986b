package app.selections

import kotlinx.coroutines.CoroutineScope
import stores.AdProductsStore
import updates.FavoriteUpdate

// Optimistic-update step for a favorite product inside a selection.
class UpdateSelectionFavoriteOptimisticContinuation(
    private val selection: AdProductsStore,
    private val items: List<AdProduct>,
    private val update: FavoriteUpdate
  ) : suspend (CoroutineScope) -> Unit {
    /**
     * Items and update are captured at construction, so each call applies them again to this
     * selection.
     */
    override suspend fun invoke(scope: CoroutineScope) {
      selection.applyItemsOptimisticUpdate(items, update)
    }
  }
