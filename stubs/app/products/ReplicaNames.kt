// Joins the name that package app.products gives to a type of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ProductsPage, the loaded product pages.
package app.products

typealias ProductsPage = me.brabebex.replica.paged.PagedData<catalog2.Product, catalog2.PageWithTotalAmount<catalog2.Product>>
