package app.cart

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.model.CartItem
import app.model.CartSummary
import catalog2.Product

/**
 * Builds one card per product. The count is products.size, which keeps ProductsItemContent's index
 * inside the list; a null key means items are keyed by position.
 */
class ManualProductsRowBuilder(
    private val products: List<Product>,
    private val totalAmount: CartSummary,
    private val popularProducts: List<CartItem>,
    private val cardStyle: ClickActionReference,
    private val onItemClick: ItemClickAction,
    private val onItemLongClick: ItemLongClickAction
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(
            count = products.size,
            key = null,
            contentType = ListItemContentType(0, products),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                ProductsItemContent(products, totalAmount, popularProducts, cardStyle, onItemClick, onItemLongClick)
            )
        )
    }
}
