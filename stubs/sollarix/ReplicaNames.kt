// Joins the names that package sollarix gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ProductsStore, ProductsStoreSettings.
package sollarix

typealias ProductsStore<K, I, P> = me.brabebex.replica.keyed_paged.KeyedPagedPhysicalReplica<K, I, P>
typealias ProductsStoreSettings = me.brabebex.replica.keyed_paged.KeyedPagedReplicaSettings
