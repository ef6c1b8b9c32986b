/*
 * Orders product volumes by the whole number made from the digits in their value text, and hands
 * both numbers to ComparisonHelper.
 */
package app.productdetails

import app.product3.ProductVolume
import app.sorting.ComparisonHelper
import java.util.Comparator

class NumericStringComparator<T: ProductVolume> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Non-digit characters are dropped, so "250 ml" gives 250, and a value with no digits
        // counts as 0.
        return ComparisonHelper.compareNullable(
            o1.value.filter { it.isDigit() }.let { if (it.isNotEmpty()) it.toInt() else 0 },
            o2.value.filter { it.isDigit() }.let { if (it.isNotEmpty()) it.toInt() else 0 }
        )
    }
}
