/*
 * Matches a controller state that holds an error while it has no observers and its activity state
 * is None.
 */
package app.replica.behaviour2

import activity.ActivityState
import controller.ReplicaControllerState

internal object ErrorPredicate : (ReplicaControllerState) -> Boolean {
    override fun invoke(state: ReplicaControllerState): Boolean {
        return state.error != null && !state.hasObservers && state.activity.state == ActivityState.None
    }
}
