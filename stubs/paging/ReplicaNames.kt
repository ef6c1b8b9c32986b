// Joins the names that package paging gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: Page, ProductsExpiryPolicyCache, FetchState.
package paging

typealias Page<I> = me.brabebex.replica.paged.Page<I>
typealias ProductsExpiryPolicyCache = me.brabebex.replica.paged.PagedReplicaSettings
typealias FetchState = me.brabebex.replica.paged.PagedLoadingStatus
