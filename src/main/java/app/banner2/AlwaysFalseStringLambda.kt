/*
 * A string predicate that returns false for every input.
 */
package app.banner2

object AlwaysFalseStringLambda : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return false
    }
}
