/*
 * One-argument function whose behaviour is chosen by kind; first and second are cast per kind, so
 * a mismatched pair throws ClassCastException. Kind 0 fills a LazyListScope with category chips
 * and is what DividerItem passes to its LazyRow. Kind 1 chains two functions, and kind 2 and every
 * other kind index a list and return null.
 */
package app.product

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.catalog.MultiCaseLambda
import app.catalog.ui4.FilterPredicate
import app.orders.sbp.ItemKeyFormatter
import java.util.ArrayList
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import shop.catalog.ProductsInfo

class LazyRowBuilder(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                val items = (first as ProductsInfo).categories
                // One entry per category with null keys, so items are keyed by position; the third
                // argument is the content-type function, and each entry is drawn by ProductRowItem
                // kind 0 with second as its listener.
                scope.items(
                    items.size,
                    null,
                    MultiCaseLambda(NullKeyFunction, 2, items),
                    ComposableLambdaImpl(-632812321, true, ProductRowItem(items, second as ProductsViewModel, 0)),
                )
                return Unit
            }
            1 -> {
                val head = first as Function1<Any?, Any?>
                val tail = second as Function1<Any?, Any?>
                // head runs before tail with the same argument, and both results are discarded.
                head.invoke(arg)
                tail.invoke(arg)
                return Unit
            }
            2 -> {
                // Looking up the element throws IndexOutOfBoundsException for an index outside the
                // list; otherwise the result is always null.
                val index = (arg as Number).toInt()
                (second as List<*>)[index]
                first as ItemKeyFormatter
                return null
            }
            else -> {
                val index = (arg as Number).toInt()
                (second as ArrayList<*>)[index]
                first as FilterPredicate
                return null
            }
        }
    }
}
