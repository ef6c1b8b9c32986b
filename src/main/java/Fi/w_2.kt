package Fi

import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.algebra.normal.withKey
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.Replica

/** Replica's keyed algebra (withKey) under its minified name: a takes a fixed key, b a key flow. */
object w_2 {
    @JvmStatic
    fun <K : Any, T : Any> a(replica: KeyedReplica<K, T>, key: K): Replica<T> = replica.withKey(key)

    @JvmStatic
    fun <K : Any, T : Any> b(replica: KeyedReplica<K, T>, key: StateFlow<K?>): Replica<T> = replica.withKey(key)
}
