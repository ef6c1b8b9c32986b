package Ji

/** Replica LoadingError under its minified name. */
typealias c_2 = me.brabebex.replica.common.LoadingError
