/*
 * Fills a lazy row with one entry per product color. SelectableItemContent renders each entry
 * against the current selection and click listener, and one trailing item follows the colors.
 */
package app.error.retry

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import productdetail.ColorClickReference
import app.product3.ProductColor
import app.lazy.ItemsContentType

class LazyRowBuilder(
    private val items: List<ProductColor>,
    private val user: ProductColor?,
    private val listener: ColorClickReference
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val itemCount = items.size
        val keyIndices = ItemsContentType(NullFunction, 2, items)
        val itemContent = SelectableItemContent(items, user, listener)
        scope.items(itemCount, null, keyIndices, composableLambdaInstance(-632812321, true, itemContent))
        // This is added after the colors, so it always sits after the last color, even when items
        // is empty.
        scope.item(content = ComposableSingletons.spacer16Lambda)
    }
}
