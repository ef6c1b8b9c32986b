// Joins the names that package keyed gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: AdProductsStore, KeyedFetcher, KeyedStore, KeyedStoreConfig.
package keyed

typealias AdProductsStore<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
typealias KeyedFetcher<K, T> = me.brabebex.replica.keyed.KeyedFetcher<K, T>
typealias KeyedStore<K, T> = me.brabebex.replica.keyed.KeyedPhysicalReplica<K, T>
typealias KeyedStoreConfig<K> = me.brabebex.replica.keyed.KeyedReplicaSettings<K>
typealias ReplicaLimits<K> = me.brabebex.replica.keyed.KeyedReplicaSettings<K>
