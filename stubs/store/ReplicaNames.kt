// Joins the names that package store gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: AdProductsStore, Fetcher, ProductsStoreConfig, Updater, Store,
// DataStore.
package store

typealias AdProductsStore<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
typealias Fetcher<K, T> = me.brabebex.replica.keyed.KeyedFetcher<K, T>
typealias ProductsStoreConfig<K> = me.brabebex.replica.keyed.KeyedReplicaSettings<K>
typealias Updater<K> = me.brabebex.replica.keyed.ChildRemovingPolicy<K>
typealias Store<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
typealias DataStore<K, T> = me.brabebex.replica.keyed.KeyedPhysicalReplica<K, T>

/** Keyed settings as the search repository names them: at most [refreshAheadAsMs] children. */
@JvmName("productsStoreConfigRenamed")
fun <K : Any> ProductsStoreConfig(refreshAheadAsMs: Int, updater: Updater<K>): ProductsStoreConfig<K> =
    ProductsStoreConfig(maxCount = refreshAheadAsMs, childRemovingPolicy = updater)
