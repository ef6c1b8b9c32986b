package cj

/** Replica Replica under its minified name. */
typealias e_2<T> = me.brabebex.replica.single.Replica<T>
