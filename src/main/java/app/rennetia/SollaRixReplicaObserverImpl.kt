package app.rennetia

import B4.r_2
import Ji.c_2
import Xi.b_2
import Xi.j_2
import Xi.s_2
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

class SollaRixReplicaObserverImpl<K, T>(
    private val coroutineScope: CoroutineScope,
    val activeFlow: MutableStateFlow<Boolean>,
    private val key: StateFlow<K>,
    private val replicaProvider: r_2
) : s_2<T> {

    /**
     * Holds this initial state until the first key's observer reports.
     */
    val activeState = MutableStateFlow<b_2<T>>(b_2(0))

    private val activeStateValue: StateFlow<b_2<T>> = activeState.asStateFlow()

    /**
     * Without replay, late collectors miss earlier events. If nobody collects, emit drops events,
     * and it suspends once 1000 are buffered.
     */
    val pageEvents = MutableSharedFlow<c_2>(
        replay = 0,
        extraBufferCapacity = 1000
    )

    private val pageEventss: Flow<c_2> = pageEvents.asSharedFlow()

    private var replicaFlow: j_2<T>? = null


    private var activeObserver: s_2<T>? = null


    private var keyJob: Job? = null
    private var pagingJob: Job? = null

    init {
        // Key changes are watched only if the scope is active at construction; otherwise nothing
        // is ever launched.
        if (coroutineScope.isActive) {
            key.onEach { key ->
                launchObservingForKey(key)
            }.launchIn(coroutineScope)
        }
    }

    override fun a(): StateFlow<b_2<T>> = activeStateValue

    override fun b(): Flow<c_2> = pageEventss

    override fun c() {
        cancelJobs()
    }

    /**
     * Nulls each field after cancelling, so a second call does nothing. The key collector started
     * in init is not cancelled, so a later key restarts observation.
     */
    fun cancelJobs() {
        replicaFlow = null
        activeObserver?.c()
        activeObserver = null
        keyJob?.cancel()
        keyJob = null
        pagingJob?.cancel()
        pagingJob = null
    }

    /**
     * Cancels the previous key's observer and jobs first, so its states and page events stop
     * before the new key's observer starts feeding them.
     */
    private fun launchObservingForKey(key: K) {
        cancelJobs()
        val replica = replicaProvider(key)
        val observer = replica.observe(coroutineScope, activeFlow)
        replicaFlow = replica
        activeObserver = observer
        keyJob = observer.a().onEach(ActiveStateSetter(this)).launchIn(coroutineScope)
        pagingJob = observer.b().onEach(KeyCollector(this)).launchIn(coroutineScope)
    }
}
