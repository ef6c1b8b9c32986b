/*
 * Renders a titled horizontal row of product cards, passing each card its position, cart state and
 * the caller's click callbacks. The uppercase title appears only when the list has products, but
 * the LazyRow is always emitted. Spacers give 16dp at both ends and between the cards.
 */
package app.product.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import app.products.ProductCard
import catalog2.ItemPosition
import catalog2.ProductId
import catalog2.ShopBrandId
import norneza.ShopProduct

@Composable
fun showProductSection(
    title: String,
    products: List<ShopProduct>,
    eventSourceTitle: String?,
    brandId: ShopBrandId?,
    cartProductIds: List<ProductId>,
    onProductClick: (ShopProduct, String?, ItemPosition, ShopBrandId?, Boolean) -> Unit,
    onFavoriteClick: (ProductId) -> Unit,
    onCartClick: (ShopProduct, String?, ItemPosition, ShopBrandId?, Boolean) -> Unit,
) {
    // With no products the title is skipped, while the row below still composes, empty.
    if (products.isNotEmpty()) {
        Text(
            title.uppercase(),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 32.dp, bottom = 16.dp),
            style = CustomTheme.typography.title.large,
            color = CustomTheme.colors.text.primary,
        )
    }
    LazyRow {
        // Only the first 10 products are shown in the row
        itemsIndexed(
            items = products.take(10),
        ) { index, product ->
            if (index == 0) {
                // A leading spacer only before the first card. Combined with the trailing spacer
                // after every card, this yields even 16dp gaps and edge margins.
                Spacer(Modifier.width(16.dp))
            }
            ProductCard(
                modifier = Modifier
                    .widthIn(max = 170.dp)
                    .padding(bottom = 32.dp)
                    .background(Color.White),
                product = product,
                eventSourceTitle = eventSourceTitle,
                position = ItemPosition(index.toString()),
                brandId = brandId,
                inCart = cartProductIds.contains(ProductId(product.productId)),
                onClick = onProductClick,
                onFavoriteClick = onFavoriteClick,
                onCartClick = onCartClick,
            )
            Spacer(Modifier.width(16.dp))
        }
    }
}
