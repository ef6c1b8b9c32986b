package app.algebra

import me.brabebex.replica.algebra.normal.withKey
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.Replica

/** A keyed replica's child for one key, as a plain replica (the caching library's withKey). */
object ShopsLoader {
    fun <K : Any, T : Any> load(replica: KeyedReplica<K, T>, key: K): Replica<T> = replica.withKey(key)
}
