package app.rennetia

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.paged.PagedLoadable

/**
 * Runs for every new key: stops observing the previous replica and starts observing the replica for that key.
 */
internal fun <I, P> SollaRixReplicaObserverImpl<I, P>.launchObservingBlock(): suspend (Any?) -> Unit = { key ->
    cancelCurrentObserving()
    val replica = key?.let { replicaProvider(it) }
    currentReplica = replica
    val scope = observerCoroutineScope
    val observer = replica?.observe(scope, observerActive)
    currentReplicaObserver = observer
    if (observer == null) {
        // With a null key or no replica, the state resets to an empty PagedLoadable.
        replicaState.value = PagedLoadable()
    } else {
        // Both jobs run in the observer scope. The cancelCurrentObserving call at the top runs
        // before they are replaced.
        stateObservingJob = observer.stateFlow
            .onEach { replicaState.value = it }
            .launchIn(scope)
        errorObservingJob = observer.loadingErrorFlow
            .onEach { loadingErrorFlow.emit(it) }
            .launchIn(scope)
    }
}
