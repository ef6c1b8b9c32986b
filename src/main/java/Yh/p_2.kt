package Yh

/** kotlin Function5 under its minified name. */
typealias p_2<P1, P2, P3, P4, P5, R> = kotlin.jvm.functions.Function5<P1, P2, P3, P4, P5, R>
