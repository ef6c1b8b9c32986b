/*
 * Builds the lazy-list item that shows a section's products as a horizontal row of 264dp-wide
 * cards spaced 16dp apart. The caller passes the section and the handlers. Each card gets the
 * saved ids as its cart ids, the optional offer id, and the three click handlers unchanged.
 */
package app.detail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductCard
import app.news2.DetailedNews
import app.productlist.FavoriteToggleFunction
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId

internal fun ProductRowItem(
    modifier: Modifier,
    section: DetailedNews,
    savedIds: List<ProductId>,
    formatter: OfferId?,
    callbacks: ProductClickAdapter,
    actions: ProductCardClickAdapter,
    viewModel: FavoriteToggleFunction
): @Composable LazyItemScope.() -> Unit = {
    LazyRow(
        modifier = modifier.padding(horizontal = 16.dp),
        contentPadding = PaddingValues(top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // A section with null products shows an empty row instead of failing.
        val products: List<Product> = section.products.orEmpty()
        // Cards are keyed by productId through ProductKeySelector, so Compose needs those ids to
        // be unique within the row. Position is the zero-based index as text, so the third card
        // gets "2".
        itemsIndexed(products, key = ProductKeySelector) { index, product ->
            ProductCard(
                modifier = Modifier.width(264.dp),
                product = product,
                searchQuery = null,
                source = null,
                position = PositionData(index.toString()),
                sendSelectedOffer = formatter,
                cartProductIds = savedIds,
                onFavoriteIconClick = viewModel,
                onProductCardClick = callbacks,
                onCartIconClick = actions,
            )
        }
    }
}
