// Joins the names that package app.timing gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ReplicaClient, FavoriteSource,
// Fetcher, CachePolicy.
package app.timing

typealias ReplicaClient = me.brabebex.replica.client.ReplicaClient
typealias FavoriteSource<T> = me.brabebex.replica.single.Replica<T>
typealias Fetcher<T> = me.brabebex.replica.single.Fetcher<T>
typealias CachePolicy = me.brabebex.replica.single.ReplicaSettings

@JvmName("cachePolicyExpirationTime")
fun CachePolicy(expirationTime: kotlin.time.Duration): CachePolicy = CachePolicy(staleTime = expirationTime)
