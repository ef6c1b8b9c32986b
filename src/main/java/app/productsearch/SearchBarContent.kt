/*
 * Renders one search result as a ProductCard on a white background with 32.dp of bottom padding,
 * and passes it position, source and query data derived from its fields. Card clicks are forwarded
 * to onSearchChanged and cart clicks to onSearchCleared. Any null value the card supplies is
 * replaced by these same defaults.
 */
package app.productsearch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductCard
import bridge.runComposable
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import catalog2.SearchQuery
import catalog2.SearchQueryData
import catalog2.SourceData

class SearchBarContent(
    val resultCount: Int,
    val queryState: SearchQuery,
    val product: Product,
    val filter: OfferId?,
    val items: List<ProductId>,
    val onItemToggle: (ProductId, Boolean) -> Unit,
    val onSearchChanged: (OfferId, ProductId, SearchQueryData, SourceData, PositionData) -> Unit,
    val onSearchCleared: (OfferId, ProductId, SearchQueryData, SourceData, PositionData) -> Unit,
) : (Modifier, Composer, Int) -> Unit {
    override fun invoke(p1: Modifier, p2: Composer, p3: Int) {
        // Only the modifier's change bits are tracked. For example, if the caller passes 16 and
        // the modifier is unchanged, (16 or 2) and 91 gives 18, so the body may be skipped.
        val flags = (if ((p3 and 14) == 0) p3 or (if (p2.changed(p1)) 4 else 2) else p3) and 91
        if (flags == 18 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val bg = p1
                .padding(bottom = 32.dp)
                .background(Color.White, RectangleShape)
            // The position is the captured index as text, so index 4 gives PositionData("4"), and
            // the source is always "search".
            val position = PositionData(resultCount.toString())
            val source = SourceData("search")
            val query = SearchQueryData(queryState.value)
            p2.runComposable {
                ProductCard(
                    bg, product, query, source, position, filter, items,
                    onFavoriteIconClick = onItemToggle,
                    onProductCardClick = { o, p, q, s, pos -> onSearchChanged(o, p, q ?: query, s ?: source, pos ?: position) },
                    onCartIconClick = { o, p, q, s, pos -> onSearchCleared(o, p, q ?: query, s ?: source, pos ?: position) },
                )
            }
        }
    }
}
