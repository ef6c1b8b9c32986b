// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): keyed paged replicas (one paged child per key), which the app names "SollaRix".
package me.brabebex.replica.keyed_paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.common.ReplicaTag
import me.brabebex.replica.keyed.KeyedChildren
import me.brabebex.replica.paged.Page
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.paged.PagedPhysicalReplica
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.paged.PagedReplicaObserver
import me.brabebex.replica.paged.PagedReplicaState
import replica.paged.TransformingObserver
import app.rennetia.SollaRixReplicaObserverImpl
import replica.paged.withKey as treeWithKey
import replica.paged.withKeyFlow as treeWithKeyFlow

interface KeyedPagedFetcher<K : Any, I : Any, P : Page<I>> {
    suspend fun fetchFirstPage(key: K): P
    suspend fun fetchNextPage(key: K, currentData: PagedData<I, P>): P
}

typealias SollaRixFetcher<K, I, P> = KeyedPagedFetcher<K, I, P>

/** [maxCount]: the most children kept; the least recently used unobserved ones go first. */
data class KeyedPagedReplicaSettings(val maxCount: Int = Int.MAX_VALUE)

typealias SollaRixReplicaSettings = KeyedPagedReplicaSettings

interface KeyedPagedReplica<in K : Any, out T : Any> {
    fun observe(
        observerCoroutineScope: CoroutineScope,
        observerActive: StateFlow<Boolean>,
        key: StateFlow<K?>,
    ): PagedReplicaObserver<T>

    fun refresh(key: K)
    fun revalidate(key: K)
    fun loadNext(key: K)
}

interface KeyedPagedPhysicalReplica<K : Any, I : Any, P : Page<I>> : KeyedPagedReplica<K, PagedData<I, P>> {
    val name: String
    val tags: Set<ReplicaTag>

    fun getCurrentState(key: K): PagedReplicaState<I, P>?
    suspend fun invalidate(key: K, mode: InvalidationMode = InvalidationMode.RefreshIfHasObservers)
    fun cancel(key: K)
    suspend fun clear(key: K)
    suspend fun clearAll()
    suspend fun mutateData(key: K, transform: (PagedData<I, P>) -> PagedData<I, P>)
    suspend fun beginOptimisticUpdate(key: K, update: OptimisticUpdate<PagedData<I, P>>)
    suspend fun commitOptimisticUpdate(key: K, update: OptimisticUpdate<PagedData<I, P>>)
    suspend fun rollbackOptimisticUpdate(key: K, update: OptimisticUpdate<PagedData<I, P>>)
    suspend fun onEachPagedReplica(action: suspend PagedPhysicalReplica<I, P>.(K) -> Unit)
}

internal class KeyedPagedPhysicalReplicaImpl<K : Any, I : Any, P : Page<I>>(
    override val name: String,
    settings: KeyedPagedReplicaSettings,
    override val tags: Set<ReplicaTag>,
    coroutineScope: CoroutineScope,
    createChild: (CoroutineScope, K) -> PagedPhysicalReplica<I, P>,
) : KeyedPagedPhysicalReplica<K, I, P> {

    private val children = KeyedChildren(
        coroutineScope = coroutineScope,
        maxCount = settings.maxCount,
        keep = { _, _ -> false },
        hasObservers = { it.stateFlow.value.observingState.hasObservers },
        create = createChild,
    )

    private fun child(key: K) = children.getOrCreate(key)

    override fun observe(
        observerCoroutineScope: CoroutineScope,
        observerActive: StateFlow<Boolean>,
        key: StateFlow<K?>,
    ): PagedReplicaObserver<PagedData<I, P>> =
        SollaRixReplicaObserverImpl(observerCoroutineScope, observerActive, key) { k -> child(k) }

    override fun refresh(key: K) = child(key).refresh()
    override fun revalidate(key: K) = child(key).revalidate()
    override fun loadNext(key: K) = child(key).loadNext()
    override fun getCurrentState(key: K): PagedReplicaState<I, P>? = children.get(key)?.stateFlow?.value
    override suspend fun invalidate(key: K, mode: InvalidationMode) { children.get(key)?.invalidate(mode) }
    override fun cancel(key: K) { children.get(key)?.cancel() }
    override suspend fun clear(key: K) { children.get(key)?.clear() }
    override suspend fun clearAll() = onEachPagedReplica { clear() }

    override suspend fun mutateData(key: K, transform: (PagedData<I, P>) -> PagedData<I, P>) {
        children.get(key)?.mutateData(transform)
    }

    override suspend fun beginOptimisticUpdate(key: K, update: OptimisticUpdate<PagedData<I, P>>) {
        children.get(key)?.beginOptimisticUpdate(update)
    }

    override suspend fun commitOptimisticUpdate(key: K, update: OptimisticUpdate<PagedData<I, P>>) {
        children.get(key)?.commitOptimisticUpdate(update)
    }

    override suspend fun rollbackOptimisticUpdate(key: K, update: OptimisticUpdate<PagedData<I, P>>) {
        children.get(key)?.rollbackOptimisticUpdate(update)
    }

    override suspend fun onEachPagedReplica(action: suspend PagedPhysicalReplica<I, P>.(K) -> Unit) {
        children.all().forEach { (key, child) -> child.action(key) }
    }
}

fun <K : Any, T : Any> KeyedPagedReplica<K, T>.withKey(key: K): PagedReplica<T> = treeWithKey(key)

fun <K : Any, T : Any> KeyedPagedReplica<K, T>.withKey(key: StateFlow<K?>): PagedReplica<T> = treeWithKeyFlow(key)

/** Transforms the data of every child; the key of the child comes along. */
fun <K : Any, T : Any, R : Any> KeyedPagedReplica<K, T>.map(transform: (K, T) -> R): KeyedPagedReplica<K, R> {
    val original = this
    return object : KeyedPagedReplica<K, R> {
        override fun observe(
            observerCoroutineScope: CoroutineScope,
            observerActive: StateFlow<Boolean>,
            key: StateFlow<K?>,
        ): PagedReplicaObserver<R> = TransformingObserver(
            observerCoroutineScope,
            original.observe(observerCoroutineScope, observerActive, key),
        ) { data -> transform(key.value ?: error("No key"), data) }

        override fun refresh(key: K) = original.refresh(key)
        override fun revalidate(key: K) = original.revalidate(key)
        override fun loadNext(key: K) = original.loadNext(key)
    }
}
