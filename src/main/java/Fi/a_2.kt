package Fi

/** Replica KeyedReplica under its minified name. */
typealias a_2<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
