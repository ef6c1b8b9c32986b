// Joins the names that package replicacommon gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: RefreshPolicy, ReplicaTag.
package replicacommon

typealias RefreshPolicy = me.brabebex.replica.common.InvalidationMode
typealias ReplicaTag = me.brabebex.replica.common.ReplicaTag
