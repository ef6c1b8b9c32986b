/*
 * Adapts an (index, item) callback into an index-only lambda by looking up items[index] and
 * passing both values on. An index outside the list throws IndexOutOfBoundsException, and the
 * callback's result is returned as is.
 */
package app.productsearch

class IndexedItemInvoker(
    val callback: Any,
    val items: List<Any?>,
    val kind: Int,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return when (kind) {
            0 -> {
                val element = items[index]
                @Suppress("UNCHECKED_CAST")
                val original = callback as (Int, Any?) -> Any?
                original.invoke(index, element)
            }
            else -> {
                val element = items[index]
                @Suppress("UNCHECKED_CAST")
                val original = callback as (Int, Any?) -> Any?
                original.invoke(index, element)
            }
        }
    }
}
