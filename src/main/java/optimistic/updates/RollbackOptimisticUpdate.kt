/*
 * Discards one pending optimistic update by removing it from the replica's pending list, leaving
 * the data and timestamp unchanged; does nothing when no replica is loaded.
 */
package optimistic.updates

import model.Replica
import model.ReplicaControllerState
import update.FavoriteUpdate

class RollbackOptimisticUpdate(
  private val state: OptimisticUpdatesContext<Any?>, private val updater: FavoriteUpdate<Any?>
) {

  suspend operator fun invoke() {
    val value: ReplicaControllerState = state.replicaStateFlow.value
    val replica: Replica<Any?> = value.replica ?: return

    val newReplica = replica.copy(optimisticUpdates = replica.optimisticUpdates - updater)
    state.replicaStateFlow.value = value.copy(replica = newReplica)
  }

}
