// Joins the name that package app.ads gives to the data-replica caching library's KeyedReplica
// (stand-in under stubs/me/brabebex/replica) to that type.
package app.ads

typealias AdProductsStore<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
