/*
 * Returns null for any item; SearchLazyListContent uses it as the content type of query rows.
 */
package app.ui.widgets

object NullQueryKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
