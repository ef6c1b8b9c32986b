/*
 * Renders a home-screen section with a title, a horizontal strip of ProductCard items and a button
 * for the full product list. showProductList keeps no state of its own. The selected offer and the
 * ids already in the cart come from the caller and go unchanged to every card. Each card callback
 * is narrowed down to the Product it shows.
 */
package banner

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.ButtonStyle
import catalog2.Product
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import app.catalog.ui4.ProductCard
import app.theme.CustomTheme

@Composable
fun showProductList(
    products: List<Product>,
    selectedOffer: OfferId?,
    cartProductIds: List<ProductId>,
    onProductClick: (Product) -> Unit,
    onCartIconClick: (Product) -> Unit,
    onFavoriteClick: (Product) -> Unit,
    onNewProductsClick: () -> Unit
) {
    // animateContentSize is applied before the padding, so the animated size includes the 32 dp
    // top and bottom margins. It smooths the change in height when the list grows, shrinks or
    // becomes empty.
    Column(
        modifier = Modifier
            .animateContentSize()
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.product_list),
            style = CustomTheme.typography.title.h5Regular,
            color = CustomTheme.colors.text.primary,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center
        )
        // There is no spacer under the title. The 24 dp vertical content padding gives the gap
        // both above the cards and above the button.
        LazyRow(
            modifier = Modifier.animateContentSize(),
            contentPadding = PaddingValues(
                horizontal = 8.dp,
                vertical = 24.dp
            )
        ) {
            // Position is the zero-based index as a string, so the first card reports "0". The
            // extra arguments ProductCard passes to its click callbacks are dropped, and only this
            // card's product goes to the caller. Padding comes before width, so each card takes
            // 264 dp plus 8 dp on each side, 280 dp in all. With the row's own 8 dp padding, the
            // first card starts 16 dp from the edge.
            itemsIndexed(products) { index, product ->
                ProductCard(
                    product = product,
                    searchQuery = null,
                    source = null,
                    position = PositionData(index.toString()),
                    sendSelectedOffer = selectedOffer,
                    cartProductIds = cartProductIds,
                    onFavoriteIconClick = { _, _ -> onFavoriteClick(product) },
                    onProductCardClick = { _, _, _, _, _ -> onProductClick(product) },
                    onCartIconClick = { _, _, _, _, _ -> onCartIconClick(product) },
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .width(264.dp),
                )
            }
        }
        // The click goes straight to onNewProductsClick with no argument, unlike the card
        // callbacks, which each pass a product.
        AppButton(
            text = stringResource(R.string.see_all_products),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onClick = onNewProductsClick,
            style = ButtonStyle.Secondary
        )
    }
}
