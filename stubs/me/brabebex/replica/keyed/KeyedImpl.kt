// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): the keyed replica implementation and its observers.
package me.brabebex.replica.keyed

import app.algebra.AssociatedReplicaObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.common.ReplicaTag
import me.brabebex.replica.single.Loadable
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.ReplicaObserver
import me.brabebex.replica.single.ReplicaState

/**
 * Keeps children in a map ordered by last use; creating one past maxCount removes the least
 * recently used children that nobody observes and the removing policy doesn't keep.
 */
internal class KeyedChildren<K : Any, R : Any>(
    private val coroutineScope: CoroutineScope,
    private val maxCount: Int,
    private val keep: (K, R) -> Boolean,
    private val hasObservers: (R) -> Boolean,
    private val create: (CoroutineScope, K) -> R,
) {
    private val children = LinkedHashMap<K, Pair<R, CoroutineScope>>(16, 0.75f, true)

    fun get(key: K): R? = synchronized(children) { children[key]?.first }

    fun getOrCreate(key: K): R = synchronized(children) {
        children[key]?.first ?: run {
            val scope = CoroutineScope(
                coroutineScope.coroutineContext + SupervisorJob(coroutineScope.coroutineContext[Job])
            )
            val child = create(scope, key)
            children[key] = child to scope
            removeExcess()
            child
        }
    }

    fun all(): List<Pair<K, R>> = synchronized(children) { children.map { (k, v) -> k to v.first } }

    private fun removeExcess() {
        var excess = children.size - maxCount
        if (excess <= 0) return
        val iterator = children.entries.iterator()
        while (excess > 0 && iterator.hasNext()) {
            val (key, value) = iterator.next()
            val (child, scope) = value
            if (hasObservers(child) || keep(key, child)) continue
            iterator.remove()
            scope.cancel()
            excess--
        }
    }
}

internal class KeyedPhysicalReplicaImpl<K : Any, T : Any>(
    override val name: String,
    settings: KeyedReplicaSettings<K>,
    override val tags: Set<ReplicaTag>,
    override val coroutineScope: CoroutineScope,
    createChild: (CoroutineScope, K) -> PhysicalReplica<T>,
) : KeyedPhysicalReplica<K, T> {

    private val children = KeyedChildren(
        coroutineScope = coroutineScope,
        maxCount = settings.maxCount,
        keep = { key, child -> settings.childRemovingPolicy?.keepWhen?.invoke(key to child.stateFlow.value) == true },
        hasObservers = { it.stateFlow.value.observingState.hasObservers },
        create = createChild,
    )

    private fun child(key: K) = children.getOrCreate(key)

    override fun observe(
        observerCoroutineScope: CoroutineScope,
        observerActive: StateFlow<Boolean>,
        key: StateFlow<K?>,
    ): ReplicaObserver<T> = AssociatedReplicaObserver(observerCoroutineScope, observerActive, key) { k -> child(k) }

    override fun refresh(key: K) = child(key).refresh()
    override fun revalidate(key: K) = child(key).revalidate()
    override suspend fun getData(key: K, forceRefresh: Boolean): T = child(key).getData(forceRefresh)
    override fun getCurrentState(key: K): ReplicaState<T>? = children.get(key)?.stateFlow?.value
    override suspend fun setData(key: K, data: T) = child(key).setData(data)
    override suspend fun mutateData(key: K, transform: (T) -> T) { children.get(key)?.mutateData(transform) }
    override suspend fun invalidate(key: K, mode: InvalidationMode) { children.get(key)?.invalidate(mode) }
    override suspend fun makeFresh(key: K) { children.get(key)?.makeFresh() }
    override fun cancel(key: K) { children.get(key)?.cancel() }
    override suspend fun clear(key: K) { children.get(key)?.clear() }
    override suspend fun clearError(key: K) { children.get(key)?.clearError() }
    override suspend fun clearAll() = onEachReplica { clear() }

    override suspend fun beginOptimisticUpdate(key: K, update: OptimisticUpdate<T>) {
        children.get(key)?.beginOptimisticUpdate(update)
    }

    override suspend fun commitOptimisticUpdate(key: K, update: OptimisticUpdate<T>) {
        children.get(key)?.commitOptimisticUpdate(update)
    }

    override suspend fun rollbackOptimisticUpdate(key: K, update: OptimisticUpdate<T>) {
        children.get(key)?.rollbackOptimisticUpdate(update)
    }

    override suspend fun onEachReplica(action: suspend PhysicalReplica<T>.(K) -> Unit) {
        children.all().forEach { (key, child) -> child.action(key) }
    }
}

internal class KeyFlowReplica<K : Any, T : Any>(
    private val keyedReplica: KeyedReplica<K, T>,
    private val key: StateFlow<K?>,
) : Replica<T> {
    override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): ReplicaObserver<T> =
        keyedReplica.observe(observerCoroutineScope, observerActive, key)

    override fun refresh() {
        key.value?.let { keyedReplica.refresh(it) }
    }

    override fun revalidate() {
        key.value?.let { keyedReplica.revalidate(it) }
    }

    override suspend fun getData(forceRefresh: Boolean): T =
        keyedReplica.getData(key.value ?: error("No key for ${this}"), forceRefresh)
}

internal class KeepPreviousDataKeyedReplica<K : Any, T : Any>(
    private val original: KeyedReplica<K, T>,
) : KeyedReplica<K, T> by original {
    override fun observe(
        observerCoroutineScope: CoroutineScope,
        observerActive: StateFlow<Boolean>,
        key: StateFlow<K?>,
    ): ReplicaObserver<T> {
        val observer = original.observe(observerCoroutineScope, observerActive, key)
        return object : ReplicaObserver<T> {
            private var previous: T? = observer.stateFlow.value.data
            private val state = MutableStateFlow(observer.stateFlow.value)
            override val stateFlow: StateFlow<Loadable<T>> = state.asStateFlow()
            override val loadingErrorFlow: Flow<LoadingError> = observer.loadingErrorFlow
            private val job = observer.stateFlow.onEach { s ->
                if (s.data != null) previous = s.data
                state.value = if (s.data == null && s.loading) s.copy(data = previous) else s
            }.launchIn(observerCoroutineScope)

            override fun cancelObserving() {
                job.cancel()
                observer.cancelObserving()
            }
        }
    }
}
