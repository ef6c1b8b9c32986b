package Mi

/** Replica KeyedReplica under its minified name. */
typealias p_2<K, T> = me.brabebex.replica.keyed.KeyedReplica<K, T>
