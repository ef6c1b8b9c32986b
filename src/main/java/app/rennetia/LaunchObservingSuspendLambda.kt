package app.rennetia

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.paged.PagedLoadable

/**
 * Runs for every new key: stops observing the previous replica and starts observing the replica for that key.
 */
internal fun <K : Any, T : Any> SollaRixReplicaObserverImpl<K, T>.launchObservingBlock(): suspend (K?) -> Unit = { key ->
    cancelJobs()
    val replica = key?.let { replicaProvider(it) }
    replicaFlow = replica
    val scope = coroutineScope
    val observer = replica?.observe(scope, activeFlow)
    activeObserver = observer
    if (observer == null) {
        // With a null key or no replica, the state resets to an empty PagedLoadable.
        activeState.value = PagedLoadable()
    } else {
        // Both jobs run in the observer scope. The cancelJobs call at the top runs
        // before they are replaced.
        keyJob = observer.stateFlow
            .onEach { activeState.value = it }
            .launchIn(scope)
        pagingJob = observer.loadingErrorFlow
            .onEach { pageEvents.emit(it) }
            .launchIn(scope)
    }
}
