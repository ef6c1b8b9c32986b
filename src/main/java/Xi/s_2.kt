package Xi

/** Replica PagedReplicaObserver under its minified name. */
typealias s_2<T> = me.brabebex.replica.paged.PagedReplicaObserver<T>
