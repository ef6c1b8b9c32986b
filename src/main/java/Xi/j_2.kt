package Xi

/** Replica PagedReplica under its minified name. */
typealias j_2<T> = me.brabebex.replica.paged.PagedReplica<T>
