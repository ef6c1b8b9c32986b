package cj

/** Replica Fetcher under its minified name. */
typealias a_2<T> = me.brabebex.replica.single.Fetcher<T>
