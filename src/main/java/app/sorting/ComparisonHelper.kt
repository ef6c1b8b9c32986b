/*
 * Null-tolerant three-way comparison used by SelectorComparator.
 */
package app.sorting

class ComparisonHelper {
    companion object {
        // Nulls sort before non-null values.
        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
            // Also catches the case where both are null, so two nulls compare equal.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b)
        }
    }
}
