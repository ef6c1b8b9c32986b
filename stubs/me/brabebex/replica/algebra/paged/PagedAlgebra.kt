// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): deriving replicas from paged replicas (map, toNormal, withKey).
package me.brabebex.replica.algebra.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.paged.PagedLoadable
import me.brabebex.replica.paged.PagedLoadingStatus
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.paged.PagedReplicaObserver
import me.brabebex.replica.single.Loadable
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.ReplicaObserver
import me.brabebex.replica.keyed_paged.withKey as keyedPagedWithKey

/** The data transformed; a transform that throws shows no data. */
fun <T : Any, R : Any> PagedReplica<T>.map(transform: (T) -> R): PagedReplica<R> {
    val original = this
    return object : PagedReplica<R> {
        override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): PagedReplicaObserver<R> =
            MappedPagedReplicaObserver(observerCoroutineScope, original.observe(observerCoroutineScope, observerActive), transform)

        override fun refresh() = original.refresh()
        override fun revalidate() = original.revalidate()
        override fun loadNext() = original.loadNext()
    }
}

/** A paged replica as a plain one: loading means loading the first page. */
fun <T : Any> PagedReplica<T>.toNormal(): Replica<T> {
    val original = this
    return object : Replica<T> {
        override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): ReplicaObserver<T> {
            val observer = original.observe(observerCoroutineScope, observerActive)
            fun normal(state: PagedLoadable<T>) =
                Loadable(state.loadingStatus == PagedLoadingStatus.LoadingFirstPage, state.data, state.error)
            return object : ReplicaObserver<T> {
                private val state = MutableStateFlow(normal(observer.stateFlow.value))
                override val stateFlow: StateFlow<Loadable<T>> = state.asStateFlow()
                override val loadingErrorFlow: Flow<LoadingError> = observer.loadingErrorFlow
                private val job = observer.stateFlow.onEach { state.value = normal(it) }.launchIn(observerCoroutineScope)

                override fun cancelObserving() {
                    job.cancel()
                    observer.cancelObserving()
                }
            }
        }

        override fun refresh() = original.refresh()
        override fun revalidate() = original.revalidate()
        override suspend fun getData(forceRefresh: Boolean): T =
            throw UnsupportedOperationException("A paged replica gives its data to observers only")
    }
}

fun <K : Any, T : Any> KeyedPagedReplica<K, T>.withKey(key: K): PagedReplica<T> = keyedPagedWithKey(key)

fun <K : Any, T : Any> KeyedPagedReplica<K, T>.withKey(key: StateFlow<K?>): PagedReplica<T> = keyedPagedWithKey(key)

internal class MappedPagedReplicaObserver<T : Any, R : Any>(
    coroutineScope: CoroutineScope,
    private val original: PagedReplicaObserver<T>,
    private val transform: (T) -> R,
) : PagedReplicaObserver<R> {
    private var last: Pair<T, R?>? = null

    private fun mapped(state: PagedLoadable<T>): PagedLoadable<R> {
        val data = state.data
        val result = when {
            data == null -> null
            last?.first === data -> last?.second
            else -> (try { transform(data) } catch (e: Exception) { null }).also { last = data to it }
        }
        return PagedLoadable(state.loadingStatus, result, state.error)
    }

    private val state = MutableStateFlow(mapped(original.stateFlow.value))
    override val stateFlow: StateFlow<PagedLoadable<R>> = state.asStateFlow()
    override val loadingErrorFlow: Flow<LoadingError> = original.loadingErrorFlow
    private val job = original.stateFlow.onEach { state.value = mapped(it) }.launchIn(coroutineScope)

    override fun cancelObserving() {
        job.cancel()
        original.cancelObserving()
    }
}
