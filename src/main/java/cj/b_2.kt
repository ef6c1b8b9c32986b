package cj

/** Replica Loadable under its minified name. */
typealias b_2<T> = me.brabebex.replica.single.Loadable<T>
