// Joins the names that package stores gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: AdProductsStore.
package stores

typealias AdProductsStore<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
