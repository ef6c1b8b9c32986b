package productlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.PullRefreshLceWidget
import app.catalog.ui4.ProductCard
import app.products.NorneZaButton
import catalog2.PositionData

/**
 * A shop-in-shop brand's products of one category: the categories button over the products in two
 * columns; reaching the last card asks for the next page. The component has no reload, so a failed
 * first page is retried through onLoadNext and pull-to-refresh is off.
 */
@Composable
fun ShopInShopAllProductsContent(component: ShopInShopAllProductsComponent) {
    val products by component.products.collectAsState()
    val cartProducts by component.cartProducts.collectAsState()
    PullRefreshLceWidget(products, component::onLoadNext, component::onLoadNext, enabled = false) { data, _ ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item(span = { GridItemSpan(maxLineSpan) }) { NorneZaButton(Modifier, onButtonClick = component::onCategoriesButtonClick) }
            itemsIndexed(data.products) { index, product ->
                if (index == data.products.lastIndex && data.hasNextPage) LaunchedEffect(data.products.size) { component.onLoadNext() }
                ProductCard(
                    product = product,
                    searchQuery = null,
                    source = null,
                    position = PositionData(index.toString()),
                    sendSelectedOffer = null,
                    cartProductIds = cartProducts,
                    onFavoriteIconClick = component::onFavoriteClick,
                    onProductCardClick = component::onProductClick,
                    onCartIconClick = component::onShortProductClick,
                )
            }
        }
    }
}
