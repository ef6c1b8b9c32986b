/*
 * Returns null for any item; SearchLazyListContent uses it as the content type of history rows.
 */
package app.ui.widgets

object NullItemTypeLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
