// Joins the names that package paged gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: Page, ProductsPage, ProductsExpiryPolicyCache, PagedLoadable, PagedReplica, PagedReplicaObserver, ReplicaController.
package paged

typealias Page<I> = me.brabebex.replica.paged.Page<I>
typealias ProductsPage<I, P> = me.brabebex.replica.paged.PagedData<I, P>
typealias ProductsExpiryPolicyCache = me.brabebex.replica.paged.PagedReplicaSettings
typealias PagedLoadable<T> = me.brabebex.replica.paged.PagedLoadable<T>
typealias PagedReplica<T> = me.brabebex.replica.paged.PagedReplica<T>
typealias PagedReplicaObserver<T> = me.brabebex.replica.paged.PagedReplicaObserver<T>
typealias ReplicaController<I, P> = me.brabebex.replica.paged.PagedPhysicalReplica<I, P>

@JvmName("productsExpiryPolicyCacheExpiresIn")
fun ProductsExpiryPolicyCache(expiresIn: kotlin.time.Duration): ProductsExpiryPolicyCache =
    ProductsExpiryPolicyCache(staleTime = expiresIn)
