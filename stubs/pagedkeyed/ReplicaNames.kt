// Joins the names that package pagedkeyed gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: PageFetcher, ProductsStore, ProductsStoreConfig.
package pagedkeyed

typealias PageFetcher<K, I, P> = me.brabebex.replica.keyed_paged.KeyedPagedFetcher<K, I, P>
typealias ProductsStore<K, I, P> = me.brabebex.replica.keyed_paged.KeyedPagedPhysicalReplica<K, I, P>
typealias ProductsStoreConfig = me.brabebex.replica.keyed_paged.KeyedPagedReplicaSettings
