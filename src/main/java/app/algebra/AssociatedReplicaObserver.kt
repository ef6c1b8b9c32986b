package app.algebra

import app.events.ReplicaEvent
import app.replica.ListReplica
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

internal class AssociatedReplicaObserver<T: Any, K: Any>(
    private val coroutineScope: CoroutineScope,
    private val activeFlow: MutableStateFlow<Boolean>,
    private val key: StateFlow<K?>,
    private val replicaProvider: (key: K) -> ListReplica<T>
) : ReplicaObserver<T> {

    /**
     * The state starts at Loadable(0), which is also the state set whenever the key becomes null.
     */
    private val replicaState = MutableStateFlow(Loadable<T>(0))

    override val replicaStateFlow: StateFlow<Loadable<T>> = replicaState.asStateFlow()

    /**
     * With no collectors, emitted events are dropped. With slow collectors, up to 1000 events are
     * buffered before emit suspends.
     */
    private val requestChannel = MutableSharedFlow<ReplicaEvent>(extraBufferCapacity = 1000)

    override val requestFlow: Flow<ReplicaEvent> = requestChannel.asSharedFlow()

    private var currentReplica: ListReplica<T>? = null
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
                // A null key yields no observer, so the state falls back to Loadable(0) instead of
                // keeping the last key's data.
                if (replicaObserver == null) {
                    replicaState.value = Loadable(0)
                } else {
                    replicaJob = replicaObserver.replicaStateFlow
                        .onEach { state -> replicaState.value = state }
                        .launchIn(coroutineScope)
                    observerJob = replicaObserver.requestFlow
                        .onEach { event -> requestChannel.emit(event) }
                        .launchIn(coroutineScope)
                }
            }.launchIn(coroutineScope)
        }
    }

    /**
     * close only resets; the key-collecting job keeps running, so a later key change in a live
     * scope starts observing again.
     */
    override fun close() {
        reset()
    }

    private fun reset() {
        currentReplica = null
        currentObserver?.close()
        currentObserver = null
        replicaJob?.cancel()
        replicaJob = null
        observerJob?.cancel()
        observerJob = null
    }
}
