package Mi

/** Replica KeyedPhysicalReplica under its minified name. */
typealias o_2<K, T> = me.brabebex.replica.keyed.KeyedPhysicalReplica<K, T>
