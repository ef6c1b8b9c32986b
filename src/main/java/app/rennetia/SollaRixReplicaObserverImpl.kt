/*
 * Presents one PagedReplicaObserver whose underlying replica follows a changing key: each value of
 * the key flow selects a replica through replicaProvider, observes it with activeFlow, and pipes
 * its state and loading errors into this object's own flows. Consumers keep reading the same
 * stateFlow and loadingErrorFlow while the inner observer and its two collecting jobs are replaced
 * on every key change.
 */
package app.rennetia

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
import me.brabebex.replica.paged.PagedLoadable
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.paged.PagedReplicaObserver

class SollaRixReplicaObserverImpl<K : Any, T : Any>(
    internal val coroutineScope: CoroutineScope,
    val activeFlow: StateFlow<Boolean>,
    private val key: StateFlow<K?>,
    internal val replicaProvider: (K) -> PagedReplica<T>
) : PagedReplicaObserver<T> {

    val activeState = MutableStateFlow(PagedLoadable<T>())

    private val activeStateValue: StateFlow<PagedLoadable<T>> = activeState.asStateFlow()

    /**
     * With no replay, an error emitted while nobody collects is lost; the 1000-slot extra buffer
     * lets emit return without suspending while slower collectors catch up.
     */
    val pageEvents = MutableSharedFlow<LoadingError>(
        replay = 0,
        extraBufferCapacity = 1000
    )

    private val pageEventss: Flow<LoadingError> = pageEvents.asSharedFlow()

    internal var replicaFlow: PagedReplica<T>? = null


    internal var activeObserver: PagedReplicaObserver<T>? = null


    internal var keyJob: Job? = null
    internal var pagingJob: Job? = null

    /**
     * The key collection is launched only if the scope is active at construction, so on a
     * cancelled scope the state stays an empty PagedLoadable.
     */
    init {
        if (coroutineScope.isActive) {
            key.onEach { key ->
                launchObservingForKey(key)
            }.launchIn(coroutineScope)
        }
    }

    override val stateFlow: StateFlow<PagedLoadable<T>> = activeStateValue

    override val loadingErrorFlow: Flow<LoadingError> = pageEventss

    override fun cancelObserving() {
        cancelJobs()
    }

    /**
     * The key collection launched in init is not stored or cancelled here, so a later key value
     * starts observing again.
     */
    fun cancelJobs() {
        replicaFlow = null
        activeObserver?.cancelObserving()
        activeObserver = null
        keyJob?.cancel()
        keyJob = null
        pagingJob?.cancel()
        pagingJob = null
    }

    /**
     * Cancels the previous key's observer and jobs first, so its states and page events stop
     * before the new key's observer starts feeding them. A null key leaves an empty state.
     */
    private fun launchObservingForKey(key: K?) {
        cancelJobs()
        if (key == null) {
            activeState.value = PagedLoadable()
            return
        }
        val replica = replicaProvider(key)
        val observer = replica.observe(coroutineScope, activeFlow)
        replicaFlow = replica
        activeObserver = observer
        keyJob = observer.stateFlow.onEach(ActiveStateSetter(this)).launchIn(coroutineScope)
        pagingJob = observer.loadingErrorFlow.onEach(KeyCollector(this)).launchIn(coroutineScope)
    }
}
