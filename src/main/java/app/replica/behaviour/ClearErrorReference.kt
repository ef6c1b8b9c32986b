package app.replica.behaviour

import replica.ReplicaController

/**
 * Suspends until the controller has cleared its error.
 */
internal object ClearErrorReference {
  suspend operator fun invoke(controller: ReplicaController<*>) {
    controller.clearError()
  }
}
