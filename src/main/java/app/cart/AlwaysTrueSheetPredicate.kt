/*
 * Predicate over M3_2 values that accepts every value, ignoring its argument.
 */
package app.cart

import P.M3_2

object AlwaysTrueSheetPredicate : (M3_2) -> Boolean {
    override fun invoke(state: M3_2): Boolean = true
}
