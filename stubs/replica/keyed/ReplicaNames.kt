// Joins the names that package replica.keyed gives to the data-replica caching library's algebra
// (stand-in under stubs/me/brabebex/replica): withKey is a keyed replica's withKey.
package replica.keyed

import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.algebra.normal.withKey as normalWithKey

fun <K : Any, T : Any> KeyedReplica<K, T>.withKey(key: K): me.brabebex.replica.single.Replica<T> =
    normalWithKey(key)

fun <K : Any, T : Any> KeyedReplica<K, T>.withKey(
    key: kotlinx.coroutines.flow.StateFlow<K?>,
): me.brabebex.replica.single.Replica<T> = normalWithKey(key)
