package app.algebra

import me.brabebex.replica.single.Replica
import app.replica.Loadable
import app.replica.ReplicaObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import me.brabebex.replica.common.LoadingError

internal class AssociatedReplicaObserver<T: Any, K: Any>(
    private val coroutineScope: CoroutineScope,
    private val activeFlow: StateFlow<Boolean>,
    private val key: StateFlow<K?>,
    private val replicaProvider: (key: K) -> Replica<T>
) : ReplicaObserver<T> {

    /**
     * The state starts empty, which is also the state set whenever the key becomes null.
     */
    private val replicaState = MutableStateFlow(Loadable<T>())

    override val stateFlow: StateFlow<Loadable<T>> = replicaState.asStateFlow()

    /**
     * With no collectors, emitted events are dropped. With slow collectors, up to 1000 events are
     * buffered before emit suspends.
     */
    private val requestChannel = MutableSharedFlow<LoadingError>(extraBufferCapacity = 1000)

    override val loadingErrorFlow: Flow<LoadingError> = requestChannel.asSharedFlow()

    private var currentReplica: Replica<T>? = null
    private var currentObserver: ReplicaObserver<T>? = null

    private var replicaJob: Job? = null
    private var observerJob: Job? = null

    init {
        // On every key change, stop observing the previous replica and observe the one for the new key.
        if (coroutineScope.isActive) {
            key.onEach { currentKey ->
                reset()
                val replica = if (currentKey != null) replicaProvider(currentKey) else null
                currentReplica = replica
                val replicaObserver = replica?.observe(coroutineScope, activeFlow)
                currentObserver = replicaObserver
                // A null key yields no observer, so the state falls back to an empty Loadable
                // instead of keeping the last key's data.
                if (replicaObserver == null) {
                    replicaState.value = Loadable()
                } else {
                    replicaJob = replicaObserver.stateFlow
                        .onEach { state -> replicaState.value = state }
                        .launchIn(coroutineScope)
                    observerJob = replicaObserver.loadingErrorFlow
                        .onEach { event -> requestChannel.emit(event) }
                        .launchIn(coroutineScope)
                }
            }.launchIn(coroutineScope)
        }
    }

    /**
     * cancelObserving only resets; the key-collecting job keeps running, so a later key change in a live
     * scope starts observing again.
     */
    override fun cancelObserving() {
        reset()
    }

    private fun reset() {
        currentReplica = null
        currentObserver?.cancelObserving()
        currentObserver = null
        replicaJob?.cancel()
        replicaJob = null
        observerJob?.cancel()
        observerJob = null
    }
}
