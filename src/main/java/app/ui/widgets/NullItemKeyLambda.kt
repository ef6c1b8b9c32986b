/*
 * Returns null for any item; SearchLazyListContent uses it as the content type of category rows.
 */
package app.ui.widgets

object NullItemKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
