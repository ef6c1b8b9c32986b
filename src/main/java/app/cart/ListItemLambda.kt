/*
 * Index lambda: for kind 0 it reads the item and returns null; for any other kind it returns the
 * item's News id, and it throws if the item is not News.
 */
package app.cart

import kotlin.jvm.internal.Lambda
import app.news2.News

class ListItemLambda(
    val kind: Int,
    val items: List<*>,
) : Lambda<Any?>(1),
    (Int) -> Any? {
    override fun invoke(it: Int): Any? =
        when (kind) {
            0 -> {
                items[it]
                null
            }
            else -> (items[it] as News).id
        }
}
