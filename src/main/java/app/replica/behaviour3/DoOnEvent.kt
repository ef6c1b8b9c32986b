/*
 * Subscribes an ActiveObserverRevalidation to a replica's event stream, passing every event with
 * the replica to revalidate, in a collection launched in replica.scope that ends when that scope
 * is cancelled.
 */
package app.replica.behaviour3

import app.replica.behaviour2.ActiveObserverRevalidation
import app.replica.behaviour2.EventHandler
import behaviour.BehaviourEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DoOnEvent<T : Any>(
    private val action: ActiveObserverRevalidation,
) : EventHandler<T> {
    override fun handle(replica: BehaviourEvent) {
        replica
            .events
            .onEach { event ->
                action.revalidate(replica, event)
            }.launchIn(replica.scope)
    }
}
