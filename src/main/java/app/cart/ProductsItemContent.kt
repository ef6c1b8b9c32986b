/*
 * Item content for the manual products lazy row. For each index, it emits a leading spacer and
 * then a product card, inside one replaceable group. The captured callbacks, popular product ids
 * and offer id go straight to ProductCard, tagged with a fixed source label and the item's
 * position.
 */
package app.cart

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductCard
import catalog2.ProductId
import catalog2.OfferId
import catalog2.PositionData as ItemPosition
import catalog2.SourceData
import bridge.runComposable
import catalog2.Product

class ProductsItemContent(
    private val products: List<Product>,
    private val totalAmount: OfferId,
    private val popularProducts: List<ProductId>,
    private val cardStyle: (catalog2.ProductId, Boolean) -> Unit,
    private val onItemClick: (catalog2.OfferId, catalog2.ProductId, catalog2.SearchQueryData?, SourceData?, catalog2.PositionData?) -> Unit,
    private val onItemLongClick: (catalog2.OfferId, catalog2.ProductId, catalog2.SearchQueryData?, SourceData?, catalog2.PositionData?) -> Unit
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
        // Every start needs a matching end in the same call, or Compose's group structure breaks.
        // The fixed key marks this block's identity.
        composer.startReplaceableGroup(14817006)
        // The spacer comes before every card, including the first, so the row begins with a 16 dp
        // gap.
        Spacer(composer, Modifier.width(16.dp))
        // Cards have a fixed width of 147 dp, regardless of the row's width.
        val cardModifier = Modifier.width(147.dp)
        // The position is the zero-based index as text. For example, index 3 becomes "3".
        val position = ItemPosition(index.toString())
        composer.runComposable { ProductCard(
            cardModifier, product, null, SourceData("popular_manual_products"), position, totalAmount, popularProducts,
            true, cardStyle, onItemClick, onItemLongClick, null, null
        ) }
        // This closes the group opened above and must follow the card.
        composer.endReplaceableGroup()

    }
}
