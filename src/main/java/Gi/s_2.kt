package Gi

/** Replica PagedReplica under its minified name. */
typealias s_2<T> = me.brabebex.replica.paged.PagedReplica<T>
