// Joins the names that package replica.keyed gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: AdProductsStore, ProductsStoreConfig, Fetcher.
package replica.keyed

import me.brabebex.replica.algebra.normal.withKey as normalWithKey

typealias AdProductsStore<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
typealias ProductsStoreConfig<K> = me.brabebex.replica.keyed.KeyedReplicaSettings<K>
typealias Fetcher<K, T> = me.brabebex.replica.keyed.KeyedFetcher<K, T>

fun <K : Any, T : Any> AdProductsStore<K, T>.withKey(key: K): me.brabebex.replica.single.Replica<T> =
    normalWithKey(key)

fun <K : Any, T : Any> AdProductsStore<K, T>.withKey(
    key: kotlinx.coroutines.flow.StateFlow<K?>,
): me.brabebex.replica.single.Replica<T> = normalWithKey(key)
