package app.events.grouping

import app.sorting.ComparisonHelper.Companion.compareNullable

/**
 * Компаратор, дополнительно учитывающий, находится ли первый символ строки в диапазоне кириллицы.
 *
 * @param previousComparator Предыдущий компаратор. Если он вернет не 0, то [compare]
 * вернет его значение и не будет делать дополнительное сравнение
 * @param selector Функция-селектор. Для каждого переданного ей объекта должна вернуть строку,
 * первый символ которой будет проверяться.
 */
internal class CyrillicPrefixComparator<T>(
    private val previousComparator: Comparator<T>,
    private val selector: (T) -> CharSequence,
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // The previous comparator always runs first. This check only breaks its ties.
        val compare = previousComparator.compare(o1, o2)

        if (compare != 0) {
            return compare // Предыдущий компаратор уже различил объекты
        }

        // ё and Ё lie outside the а-я and А-Я code ranges, so they are listed separately. An empty
        // string becomes "" and counts as not Cyrillic.
        return compareNullable(
            selector(o1).firstOrNull()?.toString()
                .orEmpty().matches("[а-яА-ЯёЁ]+".toRegex()),
            selector(o2).firstOrNull()?.toString()
                .orEmpty().matches("[а-яА-ЯёЁ]+".toRegex())
        )
    }
}
