/*
 * Runs as a suspend step that takes a coroutine scope and passes one prepared optimistic update,
 * together with a chosen list of products, to a keyed replica.
 */
package app.selections

import kotlinx.coroutines.CoroutineScope
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.common.OptimisticUpdate

// Optimistic-update step for a favorite product inside a selection.
class UpdateSelectionFavoriteOptimisticContinuation(
    private val selection: KeyedReplica,
    private val items: List<AdProduct>,
    private val update: OptimisticUpdate
  ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      // The item list and the update are both fixed at construction, so each run passes the same
      // pair.
      selection.applyItemsOptimisticUpdate(items, update)
    }
  }
