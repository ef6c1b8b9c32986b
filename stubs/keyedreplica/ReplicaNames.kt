// Joins the names that package keyedreplica gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: KeyedFetcher, ProductsStore, ProductsStoreConfig.
package keyedreplica

typealias KeyedFetcher<K, T> = me.brabebex.replica.keyed.KeyedFetcher<K, T>
typealias ProductsStore<K, T> = me.brabebex.replica.keyed.KeyedPhysicalReplica<K, T>
typealias ProductsStoreConfig<K> = me.brabebex.replica.keyed.KeyedReplicaSettings<K>
