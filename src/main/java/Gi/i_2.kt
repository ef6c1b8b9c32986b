package Gi

/** Replica Replica under its minified name. */
typealias i_2<T> = me.brabebex.replica.single.Replica<T>
