// Joins the name that package app.ads gives to the data-replica caching library's KeyedReplica
// and KeyedFetcher (stand-in under stubs/me/brabebex/replica) to those types.
package app.ads

typealias AdProductsStore<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
typealias Fetcher<K, T> = me.brabebex.replica.keyed.KeyedFetcher<K, T>
