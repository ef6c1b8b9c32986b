package Yh

/** kotlin Function4 under its minified name. */
typealias o_2<P1, P2, P3, P4, R> = kotlin.jvm.functions.Function4<P1, P2, P3, P4, R>
