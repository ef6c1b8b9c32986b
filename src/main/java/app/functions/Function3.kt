package app.functions

import kotlin.Function

/**
 * A function that takes 3 arguments.
 */
internal interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    abstract fun invoke3(p1: P1, p2: P2, p3: P3): R
}
