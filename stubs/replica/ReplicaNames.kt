// Joins the names that package replica gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ReplicaClient, Fetcher, Page.
package replica

import me.brabebex.replica.algebra.normal.withKey as normalWithKey
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.Replica

typealias ReplicaClient = me.brabebex.replica.client.ReplicaClient
typealias Fetcher<T> = me.brabebex.replica.single.Fetcher<T>
typealias Page<I> = me.brabebex.replica.paged.Page<I>

fun <T1 : Any, T2 : Any, R : Any> combine(
    replica1: Replica<T1>,
    replica2: Replica<T2>,
    transform: (T1, T2) -> R,
): Replica<R> = me.brabebex.replica.algebra.normal.combine(replica1, replica2, transform)

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> combine(
    replica1: Replica<T1>,
    replica2: Replica<T2>,
    replica3: Replica<T3>,
    replica4: Replica<T4>,
    transform: (T1, T2, T3, T4) -> R,
): Replica<R> = me.brabebex.replica.algebra.normal.combine(replica1, replica2, replica3, replica4, transform)

fun <K : Any, T : Any> KeyedReplica<K, T>.withKey(key: K): Replica<T> =
    normalWithKey(key)

fun <K : Any, T : Any> KeyedReplica<K, T>.withKeyFlow(key: kotlinx.coroutines.flow.StateFlow<K?>): Replica<T> =
    normalWithKey(key)
