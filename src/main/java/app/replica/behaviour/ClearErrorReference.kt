/*
 * Suspending callable object that forwards to the replica's clearError.
 */
package app.replica.behaviour

import me.brabebex.replica.single.PhysicalReplica

internal object ClearErrorReference {
  suspend operator fun invoke(controller: PhysicalReplica<*>) {
    controller.clearError()
  }
}
