package app.replica.behaviour2

import controller.FavoriteSource
import controller.ListReplica
import controller.ReplicaEvent

internal object ActiveObserverRevalidation : suspend (FavoriteSource, ReplicaEvent) -> Unit {
    override suspend fun invoke(
        replica: FavoriteSource,
        replicaEvent: ReplicaEvent,
    ) {
        val controller: ListReplica = replica
        val event: ReplicaEvent = replicaEvent

        if (event is ReplicaEvent.Outdated) {
            // Revalidates only when dataTime is strictly later than actualTime; equal times and
            // other events do nothing.
            if (event.dataTime > event.actualTime) {
                controller.revalidate()
            }
        }
    }
}
