/*
 * Outermost comparator in the chain: it takes the DigitComparator result and, only on a tie,
 * orders by whether each name starts with a Latin letter.
 */
package app.brand2

internal class LatinComparator<T>(
    private val previousComparator: DigitComparator<T>,
    private val selector: (T) -> String,
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val result = previousComparator.compare(o1, o2)
        if (result != 0) {
            return result
        }
        // An empty name becomes an empty string that fails the regex, so on a tie it sorts with
        // the non-Latin names, before Latin ones.
        val isAlpha1 = selector(o1).firstOrNull()?.toString().orEmpty().matches("[a-zA-Z]+".toRegex())
        val isAlpha2 = selector(o2).firstOrNull()?.toString().orEmpty().matches("[a-zA-Z]+".toRegex())
        return compareValues(isAlpha1, isAlpha2)
    }
}
