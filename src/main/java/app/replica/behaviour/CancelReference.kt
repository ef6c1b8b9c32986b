/*
 * Callable object that forwards to the given replica's cancel method.
 */
package app.replica.behaviour

import me.brabebex.replica.single.PhysicalReplica

object CancelReference {
  operator fun invoke(controller: PhysicalReplica<*>) {
    controller.cancel()
  }
}
