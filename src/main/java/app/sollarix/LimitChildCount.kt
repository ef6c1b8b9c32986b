/*
 * Caps the number of child paged replicas by invalidating idle ones. setup watches the parent's
 * state, debounced by 100 ms, and calls clearReplicas whenever count exceeds limit. That method
 * gathers children with no fetch and no loading under way, then invalidates the excess, ranked by
 * the clear policy's comparator.
 */
package app.sollarix

import app.behaviour.ReplicaBehaviour
import app.rennetia.SollaRixReplicaImpl
import app.loading.LoadingStatus
import app.paged.FetchState
import app.paged.PagedReplicaState
import app.paged.ReplicaModel
import app.paged.currentState
import app.replica.ClearPolicy
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.max
import kotlin.time.Duration.Companion.milliseconds

@OptIn(FlowPreview::class)
class LimitChildCount<K, I, P : ReplicaModel<I>>(
  private val limit: Int,
  private val clearPolicy: ClearPolicy<K, I, P>
) : ReplicaBehaviour<K, I, P> {

  companion object {
    private val DEBOUNCE_TIME = 100.milliseconds
  }

  private suspend fun clearReplicas(replica: SollaRixReplicaImpl<K, I, P>) {
    // A count of 12 with a limit of 10 gives two to clear; max keeps the result at zero when under
    // the limit.
    val forClear = max(0, replica.state.value.count - limit)
    if (forClear == 0) return
    // Only idle child replicas are candidates for clearing
    val pairs = mutableListOf<Pair<K, PagedReplicaState<I, P>>>()
    replica.onEachPagedReplica { key ->
      val cachedReplica = currentState
      // Busy children are skipped, so fewer than forClear may end up invalidated.
      if (cachedReplica.state == FetchState.None && cachedReplica.loadingState.value == LoadingStatus.None) {
        pairs.add(key to cachedReplica)
      }
    }
    // Sorting only matters when there are more idle candidates than need clearing.
    if (pairs.size > forClear) {
      pairs.sortedWith(clearPolicy.comparator).take(forClear).forEach { (key, _) ->
        replica.invalidate(key)
      }
    } else {
      pairs.forEach { (key, _) ->
        replica.invalidate(key)
      }
    }
  }

  override fun setup(sollaRixReplica: SollaRixReplicaImpl<K, I, P>) {
    sollaRixReplica.state
      .debounce(DEBOUNCE_TIME)
      .onEach { state ->
        if (state.count > limit) {
          clearReplicas(sollaRixReplica)
        }
      }
      .launchIn(sollaRixReplica.coroutineScope)
  }
}
