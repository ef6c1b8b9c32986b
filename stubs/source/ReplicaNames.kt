// Joins the names that package source gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: FavoriteSource, CachePolicy, Fetcher.
package source

typealias FavoriteSource<T> = me.brabebex.replica.single.Replica<T>
typealias CachePolicy = me.brabebex.replica.single.ReplicaSettings
typealias Fetcher<T> = me.brabebex.replica.single.Fetcher<T>
