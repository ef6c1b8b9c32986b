// Joins the names that package replica.settings gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: CachePolicy.
package replica.settings

typealias CachePolicy = me.brabebex.replica.single.ReplicaSettings
