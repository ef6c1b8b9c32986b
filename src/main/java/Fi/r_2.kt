package Fi

/** Replica Replica under its minified name. */
typealias r_2<T> = me.brabebex.replica.single.Replica<T>
