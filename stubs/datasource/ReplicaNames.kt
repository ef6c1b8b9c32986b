// Joins the names that package datasource gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: CachePolicy, Fetcher.
package datasource

typealias CachePolicy = me.brabebex.replica.single.ReplicaSettings
typealias Fetcher<T> = me.brabebex.replica.single.Fetcher<T>

@JvmName("cachePolicyExpiresIn")
fun CachePolicy(expiresIn: kotlin.time.Duration): CachePolicy = CachePolicy(staleTime = expiresIn)
