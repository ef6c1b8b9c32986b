/*
 * Predicate that returns true for every non-null argument.
 */
package app.util.functions

internal object AlwaysTrueFunction: (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = true
}
