/*
 * Sorts FilterStore elements so that those whose code equals name come first; when name is null,
 * every pair compares equal.
 */
package app.catalog

import filter.FilterStore
import filter.StoreCode

class PriorityComparator<T>(
    val name: StoreCode?,
) : Comparator<T> {

    override fun compare(left: T, right: T): Int {
        val rightCode = (right as FilterStore).code
        val second = if (name == null) false else rightCode == name
        val leftCode = (left as FilterStore).code
        val first = name != null && leftCode == name
        // If left matches and right does not, compareValues(false, true) is negative, so left
        // sorts first.
        return compareValues(second, first)
    }
}
