package app.events.grouping

import app.sorting.ComparisonHelper.Companion.compareNullable

/**
 * Компаратор, дополнительно учитывающий, является ли первый символ строки латинской буквой.
 *
 * @param previousComparator Предыдущий компаратор. Если он вернет не 0, то [compare]
 * вернет его значение и не будет делать дополнительное сравнение
 * @param selector Функция-селектор. Для каждого переданного ей объекта должна вернуть строку,
 * первый символ которой будет проверяться.
 */
internal class LatinPrefixComparator<T>(
    private val previousComparator: Comparator<T>,
    private val selector: (T) -> CharSequence,
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // The previous comparator always decides first. This check only separates objects that the
        // previous comparator treats as equal.
        val compare = previousComparator.compare(o1, o2)

        if (compare != 0) {
            return compare // Предыдущий компаратор уже различил объекты
        }

        // Only ASCII letters match, so "é" and other accented letters count as not Latin. An empty
        // string becomes "" and gives false, the same as a non-letter start.
        return compareNullable(
            selector(o1).firstOrNull()?.toString()
                .orEmpty().matches("[a-zA-Z]+".toRegex()),
            selector(o2).firstOrNull()?.toString()
                .orEmpty().matches("[a-zA-Z]+".toRegex())
        )
    }
}
