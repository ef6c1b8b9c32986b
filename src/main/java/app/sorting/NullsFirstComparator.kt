package app.sorting

class NullsFirstComparator<T>(private val comparator: kotlin.Comparator<in T>) :
    kotlin.Comparator<T?> {
    override fun compare(o1: T?, o2: T?): Int {
        // Identical references, including two nulls, compare equal before the null checks.
        if (o1 === o2) return 0
        if (o1 == null) {
            return 1 // o1 больше (null в конце)
        }
        if (o2 == null) {
            return -1 // o2 больше (null в конце)
        }
        return comparator.compare(o1, o2)
    }
}
