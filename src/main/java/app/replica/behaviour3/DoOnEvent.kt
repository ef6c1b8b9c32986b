package app.replica.behaviour3

import app.replica.behaviour2.ActiveObserverRevalidation
import app.replica.behaviour2.EventHandler
import app.replica.impl.BehaviourEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DoOnEvent<T>(
    private val action: ActiveObserverRevalidation,
) : EventHandler<T> {
    /**
     * Every replica event triggers a revalidation; collection runs in the replica's scope and ends
     * with it.
     */
    override fun setup(replica: BehaviourEvent) {
        replica
            .events
            .onEach { event ->
                action.revalidate(replica, event)
            }.launchIn(replica.scope)
    }
}
