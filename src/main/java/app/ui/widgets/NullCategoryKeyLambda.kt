/*
 * Returns null for any item; SearchLazyListContent uses it as the content type of brand rows.
 */
package app.ui.widgets

object NullCategoryKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
