// Joins the names that package singlereplica gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: CachePolicy, Fetcher, ReplicaFlow.
package singlereplica

typealias CachePolicy = me.brabebex.replica.single.ReplicaSettings
typealias Fetcher<T> = me.brabebex.replica.single.Fetcher<T>
typealias ReplicaFlow<T> = me.brabebex.replica.single.Replica<T>
