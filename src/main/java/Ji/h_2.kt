package Ji

/** Replica OptimisticUpdate under its minified name. */
typealias h_2<T> = me.brabebex.replica.common.OptimisticUpdate<T>
