/*
 * Reacts to replica events by revalidating the replica when an event reports it outdated.
 */
package app.replica.behaviour2

import me.brabebex.replica.single.PhysicalReplica
import controller.ListReplica
import controller.ReplicaEvent

internal object ActiveObserverRevalidation : suspend (PhysicalReplica<*>, ReplicaEvent) -> Unit {
    override suspend fun invoke(
        replica: PhysicalReplica<*>,
        replicaEvent: ReplicaEvent,
    ) {
        val controller: ListReplica = replica
        val event: ReplicaEvent = replicaEvent

        if (event is ReplicaEvent.Outdated) {
            // Strictly greater: dataTime 5 with actualTime 3 revalidates, while equal times do
            // nothing.
            if (event.dataTime > event.actualTime) {
                controller.revalidate()
            }
        }
    }
}
