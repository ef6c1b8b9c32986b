// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): the types of a single replica (fetcher, storage, settings, state, observer).
package me.brabebex.replica.single

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.common.CombinedLoadingError
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.common.ObservingState
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.common.ReplicaTag
import me.brabebex.replica.common.applyTo
import kotlin.time.Duration

/** Loads the data of a replica from the network. */
fun interface Fetcher<T : Any> {
    suspend fun fetch(): T
}

/** Keeps the data of a replica between app starts; read before the first fetch. */
interface ReplicaStorage<T : Any> {
    suspend fun read(): T?
    suspend fun write(data: T)
    suspend fun remove()
}

/**
 * [staleTime]: how long fetched data stays fresh (null: until invalidated).
 * [clearTime]: how long data is kept once nobody observes the replica (null: kept).
 */
data class ReplicaSettings(
    val staleTime: Duration? = null,
    val clearTime: Duration? = null,
)

/** What an observer sees. */
data class Loadable<out T : Any>(
    val loading: Boolean = false,
    val data: T? = null,
    val error: CombinedLoadingError? = null,
)

/** Data held by a replica, with the optimistic updates not yet committed. */
data class ReplicaData<T : Any>(
    val value: T,
    val isFresh: Boolean,
    val changingTime: Long,
    val optimisticUpdates: List<OptimisticUpdate<T>> = emptyList(),
) {
    val valueWithOptimisticUpdates: T get() = optimisticUpdates.applyTo(value)
}

data class ReplicaState<T : Any>(
    val loading: Boolean = false,
    val data: ReplicaData<T>? = null,
    val error: LoadingError? = null,
    val observingState: ObservingState = ObservingState(),
) {
    val hasFreshData: Boolean get() = data?.isFresh == true

    fun toLoadable(): Loadable<T> = Loadable(
        loading = loading,
        data = data?.valueWithOptimisticUpdates,
        error = error?.let { CombinedLoadingError(it) },
    )
}

sealed interface ReplicaEvent<out T : Any> {
    data object LoadingStarted : ReplicaEvent<Nothing>
    data class Loaded<T : Any>(val data: T) : ReplicaEvent<T>
    data class Error(val error: LoadingError) : ReplicaEvent<Nothing>
    data object Canceled : ReplicaEvent<Nothing>
    data object BecameStale : ReplicaEvent<Nothing>
    data object Cleared : ReplicaEvent<Nothing>
}

interface ReplicaObserver<out T : Any> {
    val stateFlow: StateFlow<Loadable<T>>
    val loadingErrorFlow: Flow<LoadingError>
    fun cancelObserving()
}

/** A replica as screens use it: observed, refreshed and revalidated. */
interface Replica<out T : Any> {
    fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): ReplicaObserver<T>
    fun refresh()
    fun revalidate()
    suspend fun getData(forceRefresh: Boolean = false): T
}

/** A replica that holds its data itself. */
interface PhysicalReplica<T : Any> : Replica<T> {
    val name: String
    val settings: ReplicaSettings
    val tags: Set<ReplicaTag>
    val coroutineScope: CoroutineScope
    val stateFlow: StateFlow<ReplicaState<T>>
    val eventFlow: Flow<ReplicaEvent<T>>

    suspend fun setData(data: T)
    suspend fun mutateData(transform: (T) -> T)
    suspend fun invalidate(mode: InvalidationMode = InvalidationMode.RefreshIfHasObservers)
    suspend fun makeFresh()
    fun cancel()
    /** Drops the data, the error and the stored copy. */
    suspend fun clear()
    suspend fun clearError()
    suspend fun beginOptimisticUpdate(update: OptimisticUpdate<T>)
    suspend fun commitOptimisticUpdate(update: OptimisticUpdate<T>)
    suspend fun rollbackOptimisticUpdate(update: OptimisticUpdate<T>)
}

val <T : Any> PhysicalReplica<T>.currentState: ReplicaState<T> get() = stateFlow.value
