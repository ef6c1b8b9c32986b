package optimistic.updates

import model.Replica
import model.ReplicaControllerState
import update.FavoriteUpdate

class CommitOptimisticUpdate(
  private val state: OptimisticUpdatesContext<Any?>, private val updater: FavoriteUpdate<Any?>
) {

  suspend operator fun invoke() {
    val value: ReplicaControllerState = state.replicaStateFlow.value
    // Without a replica there is nothing to commit, so the call does nothing.
    val replica: Replica<Any?> = value.replica ?: return

    // The update becomes part of the data, so it is no longer kept as pending
    val newData = updater.apply(replica.data)
    val newReplica = replica.copy(
      data = newData, timestamp = state.timeProvider(),
      optimisticUpdates = replica.optimisticUpdates - updater
    )
    state.replicaStateFlow.value = value.copy(replica = newReplica)
    // Listener hears about the commit only after the new state is published.
    state.commitListener?.onCommit(newData)
  }

}
