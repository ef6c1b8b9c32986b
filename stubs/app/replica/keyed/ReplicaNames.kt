// Joins the names that package app.replica.keyed gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: AdProductsStore, ProductsStoreConfig.
package app.replica.keyed

typealias AdProductsStore<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
typealias ProductsStoreConfig<K> = me.brabebex.replica.keyed.KeyedReplicaSettings<K>
