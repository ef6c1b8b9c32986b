// Joins the names that package pagedreplica gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ProductsExpiryPolicyCache, ProductsPage.
package pagedreplica

typealias ProductsExpiryPolicyCache = me.brabebex.replica.paged.PagedReplicaSettings

/** Paged data named by its page type alone. */
typealias ProductsPage<P> = me.brabebex.replica.paged.PagedData<Any?, P>
