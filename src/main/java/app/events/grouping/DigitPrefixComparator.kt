package app.events.grouping

import app.sorting.ComparisonHelper.Companion.compareNullable

/**
 * Компаратор, дополнительно учитывающий, является ли первый символ строки цифрой.
 *
 * @param previousComparator Предыдущий компаратор. Если он вернет не 0, то [compare]
 * вернет его значение и не будет делать дополнительное сравнение
 * @param selector Функция-селектор. Для каждого переданного ей объекта должна вернуть строку,
 * первый символ которой будет проверяться.
 */
internal class DigitPrefixComparator<T>(
    private val previousComparator: Comparator<T>,
    private val selector: (T) -> CharSequence,
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // The previous comparator always decides first. The digit check only matters when it
        // returns 0.
        val compare = previousComparator.compare(o1, o2)

        if (compare != 0) {
            return compare // Предыдущий компаратор уже различил объекты
        }

        // An empty string gives null rather than false, so compareNullable can keep it apart from
        // a non-digit start. isDigit accepts any Unicode digit, not only 0-9.
        return compareNullable(
            selector(o1).firstOrNull()?.isDigit(),
            selector(o2).firstOrNull()?.isDigit()
        )
    }
}
