/*
 * Matches a state that is observed yet idle: observers present, neither loading nor clearing, and
 * activity state None.
 */
package app.replica.behaviour2

import activity.ActivityState
import controller.ReplicaControllerState

internal object IdleStatePredicate : (ReplicaControllerState) -> Boolean {
    override fun invoke(
        state: ReplicaControllerState,
    ): Boolean {
        return state.hasObservers &&
                !state.isLoading &&
                !state.isClearing &&
                state.activity.state == ActivityState.None
    }
}
