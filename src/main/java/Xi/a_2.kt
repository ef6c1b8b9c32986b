package Xi

/** Replica Page under its minified name. */
typealias a_2<I> = me.brabebex.replica.paged.Page<I>
