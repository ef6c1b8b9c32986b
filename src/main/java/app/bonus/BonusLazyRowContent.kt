/*
 * Feeds a lazy list with one entry per product, then, only when gifts exist, a single entry from
 * HomeComposables.`lambda-1` followed by one entry per gift. Products and gifts render through
 * TextItem and AlternateTextItem, each wrapped in ComposableLambdaImpl and both given expanded.
 * Keys are null, so entries are keyed by position.
 */
package app.bonus

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.ui.widgets.ItemAccessor
import app.product.LazyRowBuilder
import cart.Cart.Gift
import cart.Cart.Product

class BonusLazyRowContent(
    val products: ArrayList<Product>,
    val gifts: ArrayList<Gift>,
    val expanded: Boolean
): (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        with(p1) {
            items(
                count = products.size,
                key = null,
                contentType = ItemAccessor(
                    NullResultLambda.Instance,
                    products,
                    1
                ),
                itemContent = ComposableLambdaImpl(
                    key = -632812321,
                    tracked = true,
                    block = TextItem(
                        products,
                        expanded
                    )
                )
            )
            // With 3 products and 2 gifts the list gets 3 + 1 + 2 = 6 entries, and with no gifts
            // only the 3 product entries remain.
            if (gifts.isNotEmpty()) {
                item(
                    key = null,
                    content = HomeComposables.`lambda-1`
                )
                items(
                    count = gifts.size,
                    key = null,
                    contentType = LazyRowBuilder(
                        NullAnyLambda.Instance,
                        3,
                        gifts
                    ),
                    itemContent = ComposableLambdaImpl(
                        key = -632812321,
                        tracked = true,
                        block = AlternateTextItem(
                            gifts,
                            expanded
                        )
                    )
                )
            }
        }
    }
}
