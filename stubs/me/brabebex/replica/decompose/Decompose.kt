// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): observing replicas for as long as a Decompose (Essenty) lifecycle lives; the
// observer is active while the lifecycle is started.
package me.brabebex.replica.decompose

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.essenty.lifecycle.subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.paged.PagedReplicaObserver
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.ReplicaObserver

fun <T : Any> Replica<T>.observe(lifecycle: Lifecycle): ReplicaObserver<T> =
    withLifecycle(lifecycle) { scope, active -> observe(scope, active) }

fun <T : Any> PagedReplica<T>.observe(lifecycle: Lifecycle): PagedReplicaObserver<T> =
    withLifecycle(lifecycle) { scope, active -> observe(scope, active) }

fun <K : Any, T : Any> KeyedReplica<K, T>.observe(lifecycle: Lifecycle, key: StateFlow<K?>): ReplicaObserver<T> =
    withLifecycle(lifecycle) { scope, active -> observe(scope, active, key) }

private fun <O> withLifecycle(lifecycle: Lifecycle, observe: (CoroutineScope, StateFlow<Boolean>) -> O): O {
    val scope = CoroutineScope(MainScope().coroutineContext + Dispatchers.Main.immediate)
    val active = MutableStateFlow(lifecycle.state >= Lifecycle.State.STARTED)
    if (lifecycle.state == Lifecycle.State.DESTROYED) scope.cancel()
    lifecycle.subscribe(
        onStart = { active.value = true },
        onStop = { active.value = false },
    )
    lifecycle.doOnDestroy { scope.cancel() }
    return observe(scope, active)
}
