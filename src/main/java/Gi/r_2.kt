package Gi

import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.algebra.paged.withKey
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.paged.PagedReplica

/** Replica's keyed paged algebra (withKey) under its minified name: a takes a fixed key, b a key flow. */
object r_2 {
    @JvmStatic
    fun <K : Any, T : Any> a(replica: KeyedPagedReplica<K, T>, key: K): PagedReplica<T> = replica.withKey(key)

    @JvmStatic
    fun <K : Any, T : Any> b(replica: KeyedPagedReplica<K, T>, key: StateFlow<K?>): PagedReplica<T> = replica.withKey(key)
}
