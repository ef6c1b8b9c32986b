// Joins the names that package replica.paged gives to the data-replica caching library's paged
// algebra (stand-in under stubs/me/brabebex/replica, with the observers and wrappers that the tree
// holds in replica/paged): toPagedReplica and SettingsStore.create are a paged replica's map.
package replica.paged

import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.algebra.paged.map as pagedMap

fun <T : Any, R : Any> PagedReplica<T>.toPagedReplica(transform: (T) -> R): PagedReplica<R> = pagedMap(transform)

object SettingsStore {
    fun <T : Any, R : Any> create(paged: PagedReplica<T>, selector: (T) -> R): PagedReplica<R> = paged.pagedMap(selector)
}
