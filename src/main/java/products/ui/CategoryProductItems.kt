/*
 * Renders one product card in the grid, deriving its feed position, sort and selected flag and
 * routing its clicks to the component.
 */
package products.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.products.ProductCard
import catalog2.OfferId
import catalog2.PositionInFeed
import catalog2.ProductId
import norneza.NorneZaProduct

@Composable
internal fun CategoryProductItems(
    product: NorneZaProduct,
    itemIndex: Int,
    callbacks: CategoryProductsComponent,
    sortState: State<OfferId>,
    selectedIds: State<List<ProductId>>
) {
    // Padding comes before background, so the 32 dp gap below the card is left unpainted.
    val modifier = Modifier
        .padding(bottom = 32.dp)
        .background(Color.White, RectangleShape)
    ProductCard(
        modifier = modifier,
        product = product,
        query = null,
        index = PositionInFeed("$itemIndex"),
        sort = sortState.value,
        isSelected = selectedIds.value.contains(ProductId(product.productId)),
        onProductClick = ProductClickAdapter(callbacks),
        onFavoriteToggle = callbacks::onFavoriteToggle,
        onCartClick = callbacks::onProductSecondaryClick
    )
}
