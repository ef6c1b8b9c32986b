/*
 * Keeps one paged replica per key in a lock-guarded map, creates it on first access and drops it
 * when the remover reports its key. Invalidate, cancel, release and observe create a missing
 * replica, while loads, refreshes and clears act only on one that already exists. Observers get a
 * provider lambda that resolves each key through getOrCreateReplica. Each creation and each
 * effective removal changes the replica count in the shared state flow that the cache also reads,
 * and each creation is announced on the event flow.
 */
package app.rennetia

import behaviour.KeyedPagedBehaviour
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import sollarix.KeyedReplicaState
import me.brabebex.replica.keyed_paged.KeyedPagedPhysicalReplica
import me.brabebex.replica.keyed_paged.KeyedPagedReplicaSettings
import sollarix.ReplicaCreatedEvent
import keyedpagedcontrol.PagedReplicaCache
import keyedpagedcontrol.ReplicaRemover
import java.util.concurrent.locks.ReentrantLock as Lock
import me.brabebex.replica.paged.Page
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.paged.PagedReplicaObserver
import me.brabebex.replica.paged.PagedPhysicalReplica
import paged.toPagedReplica
import replicacommon.LoadSource
import replicacommon.ReplicaCounter
import me.brabebex.replica.common.ReplicaTag
import replicafactory.PagedReplicaFactory

internal class SollaRixReplicaImpl<K : Any, I, P : Page<out I>>(
    private val coroutineScope: CoroutineScope,
    name: String,
    settings: KeyedPagedReplicaSettings,
    override val tags: Set<ReplicaTag>,
    behaviours: List<KeyedPagedBehaviour<K, I, P>>,
    private val replicaFactory: PagedReplicaFactory,
) : KeyedPagedPhysicalReplica<K, I, P> {

    init {
        // Adds one to the shared counter for every instance constructed.
        ReplicaCounter.count.addAndGet(1L)
    }

    /**
     * Holds the replica count: getOrCreateReplica raises it on a map miss and removeReplica lowers
     * it on an actual removal; the cache receives the same flow.
     */
    private val observerCount = MutableStateFlow(KeyedReplicaState.EMPTY)
    /**
     * The 1000-slot buffer lets tryEmit succeed without suspending until that many events wait
     * unread by a subscriber.
     */
    private val replicaEvents = MutableSharedFlow<ReplicaCreatedEvent<K, I, P>>(extraBufferCapacity = 1000)

    /**
     * Held only around map access, never while a replica method or a caller's block runs.
     */
    private val mutex = Lock()

    private val replicas = mutableMapOf<K, PagedPhysicalReplica<I, P>>()

    /**
     * The remover calls removeReplica with the key of a replica it watches.
     */
    private val replicaRemover: ReplicaRemover<K, I, P> = ReplicaRemover(::removeReplica)

    private val pagedReplicaCache: PagedReplicaCache<I, P> = PagedReplicaCache(observerCount)

    /**
     * Placed after all the fields so that a behaviour calling back into this instance during setup
     * finds them initialized, since Kotlin runs initializers in declaration order.
     */
    init {
        behaviours.forEach { behaviour ->
            behaviour.setup(this)
        }
    }

    override fun invalidate(key: K) {
        getOrCreateReplica(key).invalidate()
    }

    override suspend fun loadPage(
        key: K,
        source: LoadSource,
    ) {
        getReplica(key)?.loadPage(source)
    }

    override suspend fun refreshPage(
        key: K,
        source: LoadSource,
    ) {
        getReplica(key)?.refreshPage(source)
    }

    override fun cancel(key: K) {
        getOrCreateReplica(key).cancel()
    }

    override fun findReplica(key: K): PagedReplica<I, P>? {
        return getReplica(key)?.toPagedReplica()
    }

    override fun observe(
        observerCoroutineScope: CoroutineScope,
        observerActive: StateFlow<Boolean>,
        key: StateFlow<K?>,
    ): PagedReplicaObserver<PagedData<I, P>> {
        // The lambda resolves each key the observer sees through getOrCreateReplica, so observing
        // a key creates its replica.
        return SollaRixReplicaObserverImpl(
            observerCoroutineScope,
            observerActive,
            key,
        ) { replicaKey: K -> getOrCreateReplica(replicaKey) }
    }

    override suspend fun onEachPagedReplica(
        block: suspend (
            replica: PagedPhysicalReplica<I, P>,
            key: K,
        ) -> Unit,
    ) {
        // Copies the entries under the lock and runs block outside it, since block suspends and
        // may add or remove replicas through the same lock.
        mutex.lock()
        val entries = try {
            ArrayList(replicas.entries)
        } finally {
            mutex.unlock()
        }
        for ((k, v) in entries) {
            block(v, k)
        }
    }

    override fun release(key: K) {
        getOrCreateReplica(key).release()
    }

    override suspend fun clear(key: K) {
        getReplica(key)?.clear()
    }

    override suspend fun clearAll() {
        // Works on the snapshot, so a replica created while clearing runs is not cleared.
        onEachPagedReplica { replica, _ ->
            replica.clear()
        }
    }

    override suspend fun loadNextPage(
        key: K,
        source: LoadSource,
    ) {
        getReplica(key)?.loadNextPage(source)
    }

    private fun createReplica(key: K): PagedPhysicalReplica<I, P> {
        // Each replica runs in its own child scope so that its failure does not cancel the parent scope.
        val replicaScope = CoroutineScope(
            coroutineScope.coroutineContext + SupervisorJob(coroutineScope.coroutineContext[Job])
        )
        @Suppress("UNCHECKED_CAST")
        val replica = replicaFactory(replicaScope, key) as PagedPhysicalReplica<I, P>
        // Both watchers are registered before the replica is returned, so no caller gets a replica
        // that is not yet watched.
        replicaRemover.watch(key, replica)
        pagedReplicaCache.watch(replica)
        return replica
    }

    private fun getOrCreateReplica(key: K): PagedPhysicalReplica<I, P> {
        // Set only inside the getOrPut lambda, which runs only on a miss. For example, the first
        // call for key A creates it, raises the count from 0 to 1 and emits one event; a second
        // call for A finds it and changes nothing.
        var isNewReplica = false
        mutex.lock()
        val replica = try {
            replicas.getOrPut(key) {
                isNewReplica = true
                createReplica(key)
            }
        } finally {
            mutex.unlock()
        }
        // The count update and the emit run after the lock is released.
        if (isNewReplica) {
            observerCount.update { it.copy(replicaCount = it.replicaCount + 1) }
            replicaEvents.tryEmit(ReplicaCreatedEvent(key, replica))
        }
        return replica
    }

    private fun getReplica(key: K): PagedPhysicalReplica<I, P>? {
        mutex.lock()
        try {
            return replicas[key]
        } finally {
            mutex.unlock()
        }
    }

    private fun removeReplica(key: K) {
        mutex.lock()
        val removed = try {
            replicas.remove(key)
        } finally {
            mutex.unlock()
        }
        // The count drops only when the key was present, so removing the same key twice lowers it
        // once.
        if (removed != null) {
            observerCount.update { it.copy(replicaCount = it.replicaCount - 1) }
        }
    }
}
