package Fi

/** Replica Replica (of any data) under its minified name. */
typealias x_2 = me.brabebex.replica.single.Replica<*>
