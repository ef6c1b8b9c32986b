// Joins the names that package cache gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: FavoriteSource, CachePolicy.
package cache

typealias FavoriteSource<T> = me.brabebex.replica.single.Replica<T>
typealias CachePolicy = me.brabebex.replica.single.ReplicaSettings

@JvmName("cachePolicyExpireAfterWrite")
fun CachePolicy(expireAfterWrite: kotlin.time.Duration): CachePolicy = CachePolicy(staleTime = expireAfterWrite)
