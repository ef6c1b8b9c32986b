// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): deriving replicas from paged replicas (map, toNormal, withKey), on the observers and
// wrappers that the tree holds in replica/paged.
package me.brabebex.replica.algebra.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.paged.PagedReplicaObserver
import me.brabebex.replica.single.Replica
import replica.paged.PagedToNormalReplica
import replica.paged.TransformingObserver
import me.brabebex.replica.keyed_paged.withKey as keyedPagedWithKey

/** The data transformed; a transform that throws shows no data. */
fun <T : Any, R : Any> PagedReplica<T>.map(transform: (T) -> R): PagedReplica<R> {
    val original = this
    return object : PagedReplica<R> {
        override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): PagedReplicaObserver<R> =
            TransformingObserver(observerCoroutineScope, original.observe(observerCoroutineScope, observerActive), transform)

        override fun refresh() = original.refresh()
        override fun revalidate() = original.revalidate()
        override fun loadNext() = original.loadNext()
    }
}

/** A paged replica as a plain one: loading means loading the first page. */
fun <T : Any> PagedReplica<T>.toNormal(): Replica<T> = PagedToNormalReplica(this)

fun <K : Any, T : Any> KeyedPagedReplica<K, T>.withKey(key: K): PagedReplica<T> = keyedPagedWithKey(key)

fun <K : Any, T : Any> KeyedPagedReplica<K, T>.withKey(key: StateFlow<K?>): PagedReplica<T> = keyedPagedWithKey(key)
