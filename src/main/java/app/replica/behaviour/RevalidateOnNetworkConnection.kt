/*
 * On invoke, revalidates the replica only if connected is true and its activity state, read at
 * that moment, is Active; otherwise nothing happens.
 */
package app.replica.behaviour

import activity.ActivityState
import me.brabebex.replica.single.PhysicalReplica
import replica.ReplicaUtils

class RevalidateOnNetworkConnection(
  private val controller: PhysicalReplica<*>,
  private val connected: Boolean
) {
  operator fun invoke() {
    when {
      connected -> {
        val activityState = ReplicaUtils.getState(controller).activity.activityState
        if(activityState == ActivityState.Active){
          controller.revalidate()
        }
      }
    }
  }
}
