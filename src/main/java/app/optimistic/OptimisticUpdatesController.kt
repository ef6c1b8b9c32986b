package app.optimistic

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import paged.ProductsStoreResponse
import time.TimeProvider
import me.brabebex.replica.common.OptimisticUpdate

/**
 * Applies committed optimistic updates to the replica state and drops rolled back ones.
 */
class OptimisticUpdatesController<Item : Any, Page : me.brabebex.replica.paged.Page<Item>>(
    val timeProvider: TimeProvider,
    val dispatcher: CoroutineDispatcher,
    val stateUpdate: (Item) -> Any,
    val replicaStateFlow: MutableStateFlow<ProductsStoreResponse<Item>>
) {

    /**
     * Commits an optimistic update: applies it to the current data and removes it
     * from the pending optimistic updates.
     */
    suspend fun commitOptimisticUpdate(transform: OptimisticUpdate<List<Page>>) {
        // State is read and written on the given dispatcher.
        withContext(dispatcher) {
            val current = replicaStateFlow.value

            // Without meta there is no page to transform, so the state is left unchanged and the
            // update stays pending.
            val currentMeta = current.meta ?: run {
                // If there's no meta, we can't apply updates
                return@withContext
            }

            val updatedItems = transform.apply(currentMeta.page.items)

            val updatedPage = me.brabebex.replica.paged.PagedData(
                items = updatedItems,
                order = stateUpdate,
            )

            // The page change, the new updatedAt and removal from the pending set land in one
            // copy, so observers never see the update applied while still pending.
            val optimisticMeta = currentMeta.copy(
                page = updatedPage,
                updatedAt = timeProvider.now(),
                pendingOptimisticUpdates = currentMeta.pendingOptimisticUpdates - transform
            )

            val optimisticState = current.copy(meta = optimisticMeta)
            replicaStateFlow.value = optimisticState
        }
    }

    /**
     * Rolls back an optimistic update by removing it from the pending optimistic updates.
     */
    suspend fun rollbackOptimisticUpdate(transform: OptimisticUpdate<List<Page>>) {
        withContext(dispatcher) {
            val current = replicaStateFlow.value

            val currentMeta = current.meta ?: run {
                // If there's no meta, there is nothing to roll back
                return@withContext
            }

            // Rollback keeps the page and updatedAt as they are and only drops the pending entry.
            val optimisticMeta = currentMeta.copy(
                pendingOptimisticUpdates = currentMeta.pendingOptimisticUpdates - transform
            )

            val optimisticState = current.copy(meta = optimisticMeta)
            replicaStateFlow.value = optimisticState
        }
    }
}
