/*
 * Compares two objects key by key: each selector extracts a key, and the first unequal pair
 * decides the result.
 */
package app.sorting

class SelectorComparator(vararg val selectors: (Any?) -> Comparable<Any?>?) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        for (selector in selectors) {
            val value1 = selector(o1)
            val value2 = selector(o2)
            val cmp = ComparisonHelper.compareNullable(value1, value2)
            if (cmp != 0) {
                return cmp
            }
        }
        // When all keys are equal, or no selectors were given, the two objects tie.
        return 0
    }
}
