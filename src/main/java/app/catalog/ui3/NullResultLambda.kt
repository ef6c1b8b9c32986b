/*
 * Returns null for any input. LazyListContent uses it as the content type for gift rows.
 */
package app.catalog.ui3

object NullResultLambda : (Any?) -> Any? {

    override fun invoke(
        value: Any?
    ): Any? = null
}
