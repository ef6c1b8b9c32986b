/*
 * Reads items[index], which throws for an out-of-range index, and always returns null.
 */
package app.productsearch

class ListItemAccessLambda(
    val kind: Int,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
