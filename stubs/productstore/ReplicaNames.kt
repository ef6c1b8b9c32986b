// Joins the names that package productstore gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: AdProductsStore.
package productstore

typealias AdProductsStore<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
