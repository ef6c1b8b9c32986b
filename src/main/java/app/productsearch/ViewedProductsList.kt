/*
 * Content lambda for the viewed-products block that receives ProductsData and draws a row of
 * product cards. The cards are wired to SearchResultComponent through the favorite-group,
 * product-click and favorite-toggle adapters. The Boolean argument is not read.
 */
package app.productsearch

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductCardRow
import catalog2.ProductsData
import catalog2.ProductId
import catalog2.OfferId
import app.search.ui.SearchResultComponent

class ViewedProductsList(
    private val viewModel: SearchResultComponent,
    private val productId: OfferId,
    private val items: List<ProductId>,
) : Function4<ProductsData, Boolean, Composer, Int, Unit> {
    override fun invoke(p0: ProductsData, p1: Boolean, p2: Composer, p3: Int) {
        val dirty = if ((p3 and 0b1110) == 0) p3 or (if (p2.changed(p0)) 0b100 else 0b10) else p3
        // When the data slot is unchanged and the composer is skipping, nothing is redrawn.
        if ((dirty and 0b1010001011) == 0b0010000010 && p2.skipping) {
            p2.skipToGroupEnd()
        } else if (!p0.products.isEmpty() && p0.products.size >= 4) {
            ProductCardRow(
                modifier = Modifier.padding(vertical = 32.dp),
                cards = p0.products,
                source = null,
                offerId = productId,
                productIds = items,
                onToggleFavoriteGroup = ViewedProductsAction(1, viewModel),
                onProductClick = ProductActionReference(0, viewModel),
                onToggleFavorite = FavoriteToggleReference(viewModel),
                onExpand = null,
                parent = p2,
                changed = 0b1000000110111000110,
                changed1 = 0b1000000000,
            )
        }
    }
}
