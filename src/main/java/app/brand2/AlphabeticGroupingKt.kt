/*
 * Sorts the list through a chain of comparators, then groups the items by the first character of
 * each name into a LinkedHashMap, so the groups keep the sorted order.
 */
package app.brand2

internal fun <T> List<T>.groupByFirstLetter(nameProvider: (T) -> String): LinkedHashMap<String, MutableList<T>> {
    return sortedWith(
        LatinComparator(
            previousComparator = DigitComparator(
                previousComparator = CyrillicComparator(
                    previousComparator = SelectorComparator(nameProvider),
                    selector = nameProvider,
                ),
                selector = nameProvider,
            ),
            selector = nameProvider,
        )
    ).groupByTo(LinkedHashMap()) {
        val firstLetter = nameProvider.invoke(it).firstOrNull()
        // Names starting with a digit share the key "#"; any other name is keyed by its uppercased
        // first character, and an empty name gets an empty key.
        if (firstLetter?.isDigit() == true) "#" else nameProvider.invoke(it).take(1).uppercase()
    }
}
