package Xi

/** Replica PagedLoadable under its minified name. */
typealias b_2<T> = me.brabebex.replica.paged.PagedLoadable<T>
