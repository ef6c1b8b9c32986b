/*
 * Adapts a one-argument predicate to a two-argument function; only the first argument is tested,
 * and the Boolean is passed to j0_2.a.
 */
package app.util.functions

import li.j0_2

internal class PredicateAdapter(
    private val predicate: (Any) -> Boolean
) : (Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any): Any =
        j0_2.a(predicate(p1))
}
