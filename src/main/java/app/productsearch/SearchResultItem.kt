/*
 * Composable body that draws one product card with a gap below it and a bordered background. It
 * passes its index as the position and hands the favorite, primary and secondary callbacks
 * straight through.
 */
package app.productsearch

import catalog2.OfferId
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductCard
import catalog2.ProductId
import catalog2.Product
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.PositionData
import app.graphics2.BackgroundShapes
import app.graphics2.ComposeColor
import bridge.runComposable

class SearchResultItem(
    private val count: Int,
    private val product: Product,
    private val productId: OfferId,
    private val items: List<ProductId>,
    private val onFavoriteClick: (ProductId, Boolean) -> Unit,
    private val onPrimaryAction: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    private val onSecondaryAction: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
) : Function3<Modifier, Composer, Int, Unit> {
    override fun invoke(p0: Modifier, p1: Composer, p2: Int) {
        // When the caller has not settled the modifier's bits, they are set to changed or
        // unchanged by comparing p0; otherwise the caller's bits are kept.
        val dirty = if ((p2 and 0b1110) == 0) p2 or (if (p1.changed(p0)) 0b100 else 0b10) else p2
        if ((dirty and 0b1011011) == 0b0010010 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // The count becomes the position text, so item 3 is sent as PositionData("3"). The
            // 32.dp padding is applied only below the card, before the background is drawn.
            p1.runComposable { ProductCard(p0.padding(0.dp, 0.dp, 0.dp, 32.dp).background(ComposeColor.BorderShape, BackgroundShapes), product, null, null, PositionData(count.toString()),
                productId, items, true, onFavoriteClick, onPrimaryAction, onSecondaryAction,
                null, null) }
        }
    }
}
