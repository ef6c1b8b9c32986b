// Joins the names that package app.replica gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ReplicaClient, Loadable, ReplicaObserver.
package app.replica

import me.brabebex.replica.algebra.normal.withKey as normalWithKey
import me.brabebex.replica.single.Replica

typealias ReplicaClient = me.brabebex.replica.client.ReplicaClient
typealias Loadable<T> = me.brabebex.replica.single.Loadable<T>
typealias ReplicaObserver<T> = me.brabebex.replica.single.ReplicaObserver<T>

fun <T1 : Any, T2 : Any, R : Any> combine(
    replica1: Replica<T1>,
    replica2: Replica<T2>,
    transform: (T1, T2) -> R,
): Replica<R> = me.brabebex.replica.algebra.normal.combine(replica1, replica2, transform)

fun <K : Any, T : Any> me.brabebex.replica.keyed.KeyedReplica<K, T>.withKey(key: K): Replica<T> =
    normalWithKey(key)

fun <K : Any, T : Any> me.brabebex.replica.keyed.KeyedReplica<K, T>.withKey(
    key: kotlinx.coroutines.flow.StateFlow<K?>,
): Replica<T> = normalWithKey(key)
