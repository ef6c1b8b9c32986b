/*
 * On invoke, revalidates the replica only for an Updated event whose loadedAt is later than its
 * staleAt; every other event is ignored.
 */
package app.replica.behaviour

import me.brabebex.replica.single.PhysicalReplica
import replica.ReplicaEvent

class RevalidateOnObserverAdded(
  private val controller: PhysicalReplica<*>,
  private val state: ReplicaEvent
) {
  operator fun invoke() {
    when (state) {
      is ReplicaEvent.Updated -> {
        if (state.loadedAt > state.staleAt) {
          controller.revalidate()
        }
      }

      else -> {
      }
    }
  }
}
