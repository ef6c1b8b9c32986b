// Joins the names that package replica.paged gives to the data-replica caching library's paged
// types and algebra (stand-in under stubs/me/brabebex/replica, with the observers and wrappers
// that the tree holds in replica/paged): OrdersReplica is a PagedReplica, toPagedReplica and
// SettingsStore.create its map, keyedBy a keyed paged replica's withKey, asReplica its toNormal.
package replica.paged

import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.single.Replica
import me.brabebex.replica.algebra.paged.map as pagedMap
import me.brabebex.replica.algebra.paged.toNormal as pagedToNormal

typealias OrdersReplica<T> = PagedReplica<T>

fun <T : Any, R : Any> PagedReplica<T>.toPagedReplica(transform: (T) -> R): PagedReplica<R> = pagedMap(transform)

object SettingsStore {
    fun <T : Any, R : Any> create(paged: PagedReplica<T>, selector: (T) -> R): PagedReplica<R> = paged.pagedMap(selector)
}

fun <K : Any, T : Any> KeyedPagedReplica<K, T>.keyedBy(key: StateFlow<K?>): PagedReplica<T> = withKeyFlow(key)

fun <T : Any> PagedReplica<T>.asReplica(): Replica<T> = pagedToNormal()
