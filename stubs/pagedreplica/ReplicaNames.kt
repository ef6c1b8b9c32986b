// Joins the names that package pagedreplica gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ProductsExpiryPolicyCache.
package pagedreplica

typealias ProductsExpiryPolicyCache = me.brabebex.replica.paged.PagedReplicaSettings
