/*
 * Matches an unobserved, idle state that still holds data or an error; for example, null data with
 * an error set still matches.
 */
package app.replica.behaviour2

import activity.ActivityState
import controller.ReplicaControllerState

internal object PendingDataPredicate : (ReplicaControllerState) -> Boolean {
    override fun invoke(
        state: ReplicaControllerState,
    ): Boolean {
        return (state.data != null || state.error != null) && !state.hasObservers && state.activity.state == ActivityState.None
    }
}
