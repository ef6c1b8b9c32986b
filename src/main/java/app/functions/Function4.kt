package app.functions

import kotlin.Function

/**
 * A function that takes 4 arguments.
 */
internal interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    abstract fun invoke2(p1: P1, p2: P2, p3: P3, p4: P4): R
}
