// Joins the name that package app.pagination gives to a type of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: PagedFetcher, of product pages.
package app.pagination

typealias PagedFetcher = me.brabebex.replica.paged.PagedFetcher<catalog2.Product, catalog2.PageWithTotalAmount<catalog2.Product>>
