// Joins the names that package family gives to the data-replica caching library's algebra
// (stand-in under stubs/me/brabebex/replica): replicaFor is a keyed replica's withKey, map a
// replica's map.
package family

import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.Replica
import me.brabebex.replica.algebra.normal.map as normalMap
import me.brabebex.replica.algebra.normal.withKey as normalWithKey

fun <K : Any, T : Any> KeyedReplica<K, T>.replicaFor(key: K): Replica<T> = normalWithKey(key)

fun <T : Any, R : Any> Replica<T>.map(transform: (T) -> R): Replica<R> = normalMap(transform)
