/*
 * Draws one promotion section of the shop-in-shop page: a padded title over a horizontally
 * scrolling row of fixed-width product cards. Each card's callbacks are narrowed to what the
 * caller needs. A card tap and the favourite slot pass the product straight through. The cart icon
 * reports the product's offer id as text with a quantity of 1.
 */
package app.norneza.blocks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.products.ProductCard
import app.theme.CustomTheme
import catalog2.OfferId
import catalog2.ProductId
import norneza.DiorProduct

/**
 * One promotion section of the shop-in-shop main page: its title over a row of product cards. The
 * card whose offer is in progress in the cart ([products]) is in replace mode.
 */
@Composable
fun PromotionProductsBlock(
    title: String,
    promotionProducts: List<DiorProduct>,
    products: OfferId?,
    bestsellers: List<ProductId>,
    onProductCardClick: (DiorProduct) -> Unit,
    onPrimaryActionClick: (String, Int) -> Unit,
    onFavoriteClick: (DiorProduct) -> Unit,
) {
    Column {
        Text(title, Modifier.padding(16.dp), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.title.h4Medium)
        LazyRow {
            // One card per product, in list order, and every card gets the same replace token.
            // showPrice is true only for products whose id is in bestsellers. No key is given, so
            // the row keys its items by position.
            items(promotionProducts) { product ->
                ProductCard(
                    modifier = Modifier.width(160.dp).padding(horizontal = 8.dp),
                    diorProduct = product,
                    title = product.promotionTitle,
                    subtitle = null,
                    replaceToken = products,
                    showPrice = product.productId in bestsellers,
                    onProductCardClick = { p, _, _ -> onProductCardClick(p) },
                    sizeClick = onFavoriteClick,
                    onCartClick = { p, _, _ -> onPrimaryActionClick(p.offerId.value.toString(), 1) },
                )
            }
        }
    }
}
