/*
 * Comparator that asks the wrapped SelectorComparator first and, only when that ties, orders by
 * whether each name starts with a Cyrillic letter.
 */
package app.brand2

internal class CyrillicComparator<T>(
    private val previousComparator: SelectorComparator<T>,
    private val selector: (T) -> String,
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val result = previousComparator.compare(o1, o2)
        if (result != 0) {
            return result
        }
        val isCyrillicSymbol1 = selector(o1).firstOrNull()?.toString().orEmpty().matches("[а-яА-ЯёЁ]+".toRegex())
        val isCyrillicSymbol2 = selector(o2).firstOrNull()?.toString().orEmpty().matches("[а-яА-ЯёЁ]+".toRegex())
        // compareValues ranks false before true, so on a tie non-Cyrillic names, including empty
        // ones, come before Cyrillic names.
        return compareValues(isCyrillicSymbol1, isCyrillicSymbol2)
    }
}
