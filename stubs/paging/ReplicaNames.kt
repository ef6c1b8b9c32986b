// Joins the names that package paging gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: Page, PageContent, ProductsExpiryPolicyCache, ProductsPage,
// FetchState.
package paging

typealias Page<I> = me.brabebex.replica.paged.Page<I>
typealias PageContent<I> = me.brabebex.replica.paged.Page<I>
typealias ProductsExpiryPolicyCache = me.brabebex.replica.paged.PagedReplicaSettings
/** Paged data of any items: the code in this package names it without type arguments. */
typealias ProductsPage = me.brabebex.replica.paged.PagedData<*, *>
typealias FetchState = me.brabebex.replica.paged.PagedLoadingStatus
