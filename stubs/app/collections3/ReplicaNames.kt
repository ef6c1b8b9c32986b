// Joins the name that package app.collections3 gives to the data-replica caching library's
// PagedReplicaSettings (stand-in under stubs/me/brabebex/replica) to that type.
package app.collections3

typealias ProductsExpiryPolicyCache = me.brabebex.replica.paged.PagedReplicaSettings
