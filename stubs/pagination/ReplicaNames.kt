// Joins the names that package pagination gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: Page, PagedFetcher.
package pagination

typealias Page<I> = me.brabebex.replica.paged.Page<I>
typealias PagedFetcher<K, I, P> = me.brabebex.replica.keyed_paged.KeyedPagedFetcher<K, I, P>
