// Joins the names that package replica gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ReplicaClient, FavoriteSource, ListReplica, ReplicaController, AdProductsStore, Fetcher, CachePolicy, ProductsPage, ProductsExpiryPolicyCache, Page, RefreshPolicy, FetchState.
package replica

import me.brabebex.replica.algebra.normal.withKey as normalWithKey
import me.brabebex.replica.client.invalidateAll

typealias ReplicaClient = me.brabebex.replica.client.ReplicaClient
typealias FavoriteSource<T> = me.brabebex.replica.single.Replica<T>
typealias ListReplica<T> = me.brabebex.replica.single.Replica<T>
typealias ReplicaController<T> = me.brabebex.replica.single.PhysicalReplica<T>
typealias AdProductsStore<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
typealias Fetcher<T> = me.brabebex.replica.single.Fetcher<T>
typealias CachePolicy = me.brabebex.replica.single.ReplicaSettings
typealias ProductsPage<I, P> = me.brabebex.replica.paged.PagedData<I, P>
typealias ProductsExpiryPolicyCache = me.brabebex.replica.paged.PagedReplicaSettings
typealias Page<I> = me.brabebex.replica.paged.Page<I>
typealias RefreshPolicy = me.brabebex.replica.common.InvalidationMode
typealias FetchState = me.brabebex.replica.paged.PagedLoadingStatus

fun <T1 : Any, T2 : Any, R : Any> combine(
    replica1: FavoriteSource<T1>,
    replica2: FavoriteSource<T2>,
    transform: (T1, T2) -> R,
): FavoriteSource<R> = me.brabebex.replica.algebra.normal.combine(replica1, replica2, transform)

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> combine(
    replica1: FavoriteSource<T1>,
    replica2: FavoriteSource<T2>,
    replica3: FavoriteSource<T3>,
    replica4: FavoriteSource<T4>,
    transform: (T1, T2, T3, T4) -> R,
): FavoriteSource<R> = me.brabebex.replica.algebra.normal.combine(replica1, replica2, replica3, replica4, transform)

fun <K : Any, T : Any> AdProductsStore<K, T>.withKey(key: K): FavoriteSource<T> =
    normalWithKey(key)

fun <K : Any, T : Any> AdProductsStore<K, T>.withKeyFlow(key: kotlinx.coroutines.flow.StateFlow<K?>): FavoriteSource<T> =
    normalWithKey(key)

/** Client-wide operations: clear every replica, or invalidate them all with a refresh policy. */
object ReplicaRefresher {
    suspend fun clear(client: ReplicaClient) {
        client.onEachReplica { clear() }
        client.onEachPagedReplica { clear() }
    }

    suspend fun refresh(client: ReplicaClient, policy: RefreshPolicy) {
        client.invalidateAll(policy)
    }
}
