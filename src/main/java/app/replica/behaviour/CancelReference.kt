package app.replica.behaviour

import replica.ReplicaController

/**
 * Cancels the controller passed in; holds no state of its own.
 */
object CancelReference {
  operator fun invoke(controller: ReplicaController<*>) {
    controller.cancel()
  }
}
