package app.catalog.ui

class IndexAccessFunction(
    val kind: Int,
    val entries: List<*>
) : (Any?) -> Any? {

    // Every item gets a null result; the lookup still checks the index.
    override fun invoke(itemsProvider: Any?): Any? {
        // A non-Int argument throws ClassCastException before the list is read.
        val index = itemsProvider as Int
        entries[index]
        return null
    }
}
