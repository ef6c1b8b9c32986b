package Yh

/** kotlin Function3 under its minified name. */
typealias n_2<P1, P2, P3, R> = kotlin.jvm.functions.Function3<P1, P2, P3, R>
