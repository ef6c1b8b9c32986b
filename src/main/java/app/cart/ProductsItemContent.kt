package app.cart

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductCard
import app.model.CartItem
import app.model.CartSummary
import app.model.ItemPosition
import catalog2.Product

/**
 * Each item is a 16dp spacer and then a 147dp card, so three items take 489dp of row width.
 */
class ProductsItemContent(
    private val products: List<Product>,
    private val totalAmount: CartSummary,
    private val popularProducts: List<CartItem>,
    private val cardStyle: ClickActionReference,
    private val onItemClick: ItemClickAction,
    private val onItemLongClick: ItemLongClickAction
) :
    (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int
    ) {
        // Get product for current index
        val product = products[index]
        composer.startReplaceableGroup(14817006)
        Spacer(Modifier.width(16.dp), composer, 6)
        val cardModifier = Modifier.width(147.dp)
        // The position is the index as text, e.g. index 2 gives "2".
        val position = ItemPosition(index.toString())
        ProductCard(
            cardModifier, product, null, "popular_manual_products", position, totalAmount, popularProducts,
            false, cardStyle, onItemClick, onItemLongClick, null, null, composer, 2097158, 0, 6272
        )
        composer.endReplaceableGroup()

    }
}
