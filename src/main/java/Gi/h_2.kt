package Gi

import me.brabebex.replica.algebra.paged.map
import me.brabebex.replica.paged.PagedReplica

/** Replica's paged map algebra under its minified name. */
object h_2 {
    @JvmStatic
    fun <T : Any, R : Any> b(replica: PagedReplica<T>, transform: (T) -> R): PagedReplica<R> = replica.map(transform)
}
