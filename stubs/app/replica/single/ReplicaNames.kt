// Joins the names that package app.replica.single gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: CachePolicy, FavoriteSource, Fetcher.
package app.replica.single

typealias CachePolicy = me.brabebex.replica.single.ReplicaSettings
typealias FavoriteSource<T> = me.brabebex.replica.single.Replica<T>
typealias Fetcher<T> = me.brabebex.replica.single.Fetcher<T>

@JvmName("cachePolicyExpiresIn")
fun CachePolicy(expiresIn: kotlin.time.Duration): CachePolicy = CachePolicy(staleTime = expiresIn)
