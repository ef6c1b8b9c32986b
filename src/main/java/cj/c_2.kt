package cj

/** Replica PhysicalReplica under its minified name. */
typealias c_2<T> = me.brabebex.replica.single.PhysicalReplica<T>
