/*
 * Comparator that uses the wrapped CyrillicComparator first and breaks its ties by whether each
 * name starts with a digit.
 */
package app.brand2

internal class DigitComparator<T>(
    private val previousComparator: CyrillicComparator<T>,
    private val selector: (T) -> String,
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val result = previousComparator.compare(o1, o2)
        if (result != 0) {
            return result
        }
        val isDigit1 = selector(o1).firstOrNull()?.isDigit()
        val isDigit2 = selector(o2).firstOrNull()?.isDigit()
        // The flags are Boolean?, and compareValues ranks null (an empty name) below false below
        // true.
        return compareValues(isDigit1, isDigit2)
    }
}
