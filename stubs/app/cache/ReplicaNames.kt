// Joins the names that package app.cache gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: CachePolicy, Fetcher.
package app.cache

typealias CachePolicy = me.brabebex.replica.single.ReplicaSettings
typealias Fetcher<T> = me.brabebex.replica.single.Fetcher<T>
