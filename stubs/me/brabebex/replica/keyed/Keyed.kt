// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): keyed replicas, one child replica per key, with at most maxCount children.
package me.brabebex.replica.keyed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.common.ReplicaTag
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.ReplicaObserver
import me.brabebex.replica.single.ReplicaState

/** Loads the data of one key. */
fun interface KeyedFetcher<K : Any, T : Any> {
    suspend fun fetch(key: K): T
}

/** Children whose key and state match [keepWhen] are never removed to stay under maxCount. */
class ChildRemovingPolicy<K : Any>(val keepWhen: (Pair<K, ReplicaState<*>>) -> Boolean)

/** [maxCount]: the most children kept; the least recently used unobserved ones go first. */
data class KeyedReplicaSettings<K : Any>(
    val maxCount: Int = Int.MAX_VALUE,
    val childRemovingPolicy: ChildRemovingPolicy<K>? = null,
)

interface KeyedReplica<in K : Any, out T : Any> {
    fun observe(
        observerCoroutineScope: CoroutineScope,
        observerActive: StateFlow<Boolean>,
        key: StateFlow<K?>,
    ): ReplicaObserver<T>

    fun refresh(key: K)
    fun revalidate(key: K)
    suspend fun getData(key: K, forceRefresh: Boolean = false): T
}

interface KeyedPhysicalReplica<K : Any, T : Any> : KeyedReplica<K, T> {
    val name: String
    val tags: Set<ReplicaTag>
    val coroutineScope: CoroutineScope

    fun getCurrentState(key: K): ReplicaState<T>?
    suspend fun setData(key: K, data: T)
    suspend fun mutateData(key: K, transform: (T) -> T)
    suspend fun invalidate(key: K, mode: InvalidationMode = InvalidationMode.RefreshIfHasObservers)
    suspend fun makeFresh(key: K)
    fun cancel(key: K)
    suspend fun clear(key: K)
    suspend fun clearError(key: K)
    suspend fun clearAll()
    suspend fun beginOptimisticUpdate(key: K, update: OptimisticUpdate<T>)
    suspend fun commitOptimisticUpdate(key: K, update: OptimisticUpdate<T>)
    suspend fun rollbackOptimisticUpdate(key: K, update: OptimisticUpdate<T>)
    suspend fun onEachReplica(action: suspend PhysicalReplica<T>.(K) -> Unit)
}

/** The child replica of one key as a plain replica. */
fun <K : Any, T : Any> KeyedReplica<K, T>.withKey(key: K): Replica<T> =
    withKey(MutableStateFlow(key))

/** The replica of whatever key [key] holds; observers switch children when it changes. */
fun <K : Any, T : Any> KeyedReplica<K, T>.withKey(key: StateFlow<K?>): Replica<T> =
    KeyFlowReplica(this, key)

/** While the replica of a new key loads, observers keep seeing the previous key's data. */
fun <K : Any, T : Any> KeyedReplica<K, T>.keepPreviousData(): KeyedReplica<K, T> =
    KeepPreviousDataKeyedReplica(this)
