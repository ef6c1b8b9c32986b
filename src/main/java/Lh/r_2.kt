package Lh

/** kotlin Triple under its minified name. */
typealias r_2<A, B, C> = kotlin.Triple<A, B, C>
