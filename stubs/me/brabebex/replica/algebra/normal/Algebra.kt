// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): deriving replicas from replicas (map, combine, withKey).
package me.brabebex.replica.algebra.normal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.common.CombinedLoadingError
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed.withKey as keyedWithKey
import me.brabebex.replica.single.Loadable
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.ReplicaObserver

/** The data transformed; a transform that throws shows no data and its exception as the error. */
fun <T : Any, R : Any> Replica<T>.map(transform: (T) -> R): Replica<R> {
    val original = this
    return object : Replica<R> {
        override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): ReplicaObserver<R> {
            val observer = original.observe(observerCoroutineScope, observerActive)
            return DerivedReplicaObserver(observerCoroutineScope, listOf(observer)) { states ->
                val state = states[0]
                @Suppress("UNCHECKED_CAST")
                val data = state.data as T?
                val result = data?.let { runCatching { transform(it) } }
                val failure = result?.exceptionOrNull()?.let { it as? Exception ?: throw it }
                Loadable(
                    loading = state.loading,
                    data = result?.getOrNull(),
                    error = failure?.let { CombinedLoadingError(listOf(LoadingError(it)) + state.error?.errors.orEmpty()) }
                        ?: state.error,
                )
            }
        }

        override fun refresh() = original.refresh()
        override fun revalidate() = original.revalidate()
        override suspend fun getData(forceRefresh: Boolean): R = transform(original.getData(forceRefresh))
    }
}

/**
 * Both replicas as one: loading while either loads, data once both have it, the errors of both
 * (and of a transform that throws).
 */
fun <T1 : Any, T2 : Any, R : Any> combine(
    replica1: Replica<T1>,
    replica2: Replica<T2>,
    transform: (T1, T2) -> R,
): Replica<R> = CombinedReplica(listOf(replica1, replica2)) {
    @Suppress("UNCHECKED_CAST")
    transform(it[0] as T1, it[1] as T2)
}

/** Three replicas as one, by the same rules as the two-replica combine. */
fun <T1 : Any, T2 : Any, T3 : Any, R : Any> combine(
    replica1: Replica<T1>,
    replica2: Replica<T2>,
    replica3: Replica<T3>,
    transform: (T1, T2, T3) -> R,
): Replica<R> = CombinedReplica(listOf(replica1, replica2, replica3)) {
    @Suppress("UNCHECKED_CAST")
    transform(it[0] as T1, it[1] as T2, it[2] as T3)
}

/** Four replicas as one, by the same rules as the two-replica combine. */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> combine(
    replica1: Replica<T1>,
    replica2: Replica<T2>,
    replica3: Replica<T3>,
    replica4: Replica<T4>,
    transform: (T1, T2, T3, T4) -> R,
): Replica<R> = CombinedReplica(listOf(replica1, replica2, replica3, replica4)) {
    @Suppress("UNCHECKED_CAST")
    transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4)
}

private class CombinedReplica<R : Any>(
    private val replicas: List<Replica<Any>>,
    private val transform: (List<Any>) -> R,
) : Replica<R> {
    override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): ReplicaObserver<R> {
        val observers = replicas.map { it.observe(observerCoroutineScope, observerActive) }
        return DerivedReplicaObserver(observerCoroutineScope, observers) { states ->
            val data = states.map { it.data }
            val result = if (data.all { it != null }) runCatching { transform(data.map { it!! }) } else null
            val failure = result?.exceptionOrNull()?.let { it as? Exception ?: throw it }
            val errors = listOfNotNull(failure?.let { LoadingError(it) }) + states.flatMap { it.error?.errors ?: emptyList() }
            Loadable(
                loading = states.any { it.loading },
                data = result?.getOrNull(),
                error = errors.takeIf { it.isNotEmpty() }?.let { CombinedLoadingError(it) },
            )
        }
    }

    override fun refresh() = replicas.forEach { it.refresh() }

    override fun revalidate() = replicas.forEach { it.revalidate() }

    override suspend fun getData(forceRefresh: Boolean): R = transform(replicas.map { it.getData(forceRefresh) })
}

fun <K : Any, T : Any> KeyedReplica<K, T>.withKey(key: K): Replica<T> = keyedWithKey(key)

fun <K : Any, T : Any> KeyedReplica<K, T>.withKey(key: StateFlow<K?>): Replica<T> = keyedWithKey(key)

/** An observer whose state is computed from the states of other observers. */
internal class DerivedReplicaObserver<R : Any>(
    coroutineScope: CoroutineScope,
    private val sources: List<ReplicaObserver<*>>,
    private val derive: (List<Loadable<*>>) -> Loadable<R>,
) : ReplicaObserver<R> {
    private val state = MutableStateFlow(derive(sources.map { it.stateFlow.value }))
    override val stateFlow: StateFlow<Loadable<R>> = state.asStateFlow()
    override val loadingErrorFlow: Flow<LoadingError> = sources.map { it.loadingErrorFlow }.merge()

    private val jobs = sources.map { source ->
        source.stateFlow.onEach { state.value = derive(sources.map { it.stateFlow.value }) }.launchIn(coroutineScope)
    }

    override fun cancelObserving() {
        jobs.forEach { it.cancel() }
        sources.forEach { it.cancelObserving() }
    }
}
