// Joins the names that package app.collections3 gives to the data-replica caching library's paged
// types (stand-in under stubs/me/brabebex/replica) to those types: PagedReplicaSettings, a paged
// fetcher of PageWithTotalAmount pages, and the banner pages loaded so far.
package app.collections3

import catalog2.Banner
import catalog2.PageWithTotalAmount

typealias PagedFetcher<I> = me.brabebex.replica.paged.PagedFetcher<I, PageWithTotalAmount<I>>
typealias ProductsPage = me.brabebex.replica.paged.PagedData<Banner, PageWithTotalAmount<Banner>>
