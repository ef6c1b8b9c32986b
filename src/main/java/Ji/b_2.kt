package Ji

/** Replica InvalidationMode under its minified name. */
typealias b_2 = me.brabebex.replica.common.InvalidationMode
