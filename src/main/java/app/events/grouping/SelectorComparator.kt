package app.events.grouping

import app.sorting.ComparisonHelper.Companion.compareNullable

/**
 * Компаратор для сравнения объектов по значению, возвращаемому функцией-селектором
 *
 * @param selector Функция-селектор. Принимает объект типа [T] и возвращает объект, который [compareNullable]
 * в дальнейшем может сравнить (например, строка или [Int])
 */
internal class SelectorComparator<T>(private val selector: (T) -> Comparable<*>?) : Comparator<T> {
    /**
     * Selector results go to compareNullable as they are, so the order of nulls and of mixed types
     * is up to compareNullable.
     */
    override fun compare(o1: T, o2: T): Int {
        val sel1 = selector(o1)
        val sel2 = selector(o2)
        return compareNullable(sel1 as Comparable<Any>?, sel2 as Comparable<Any>?)
    }
}
