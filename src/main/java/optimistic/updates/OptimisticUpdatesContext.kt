/*
 * Bundles what the optimistic-update actions share: a clock for timestamps, a dispatcher, the
 * replica state they read and replace, and an optional commit listener.
 */
package optimistic.updates

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import listener.OptimisticUpdateCommitListener
import model.ReplicaControllerState
import time.TimeProvider

class OptimisticUpdatesContext<T>(
  val timeProvider: TimeProvider, val dispatcher: CoroutineDispatcher,
  val replicaStateFlow: MutableStateFlow<ReplicaControllerState>,
  val commitListener: OptimisticUpdateCommitListener?
)
