package productlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.PullRefreshLceWidget
import app.catalog.ui4.ProductCard
import app.products.NorneZaButton
import app.ui.utils.PagedState
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SearchQueryData
import catalog2.SourceData

/**
 * A shop-in-shop brand's products of one category: the categories button over the products in two
 * columns; reaching the last card asks for the next page. The component has no reload, so a failed
 * first page is retried through onLoadNext and pull-to-refresh is off.
 */
@Composable
fun ShopInShopAllProductsContent(component: ShopInShopAllProductsComponent) {
    val products by component.products.collectAsState()
    val cartProducts by component.cartProducts.collectAsState()
    ShopInShopProductGrid(
        products = products,
        cartProducts = cartProducts,
        onLoadNext = component::onLoadNext,
        onCategoriesButtonClick = component::onCategoriesButtonClick,
        onFavoriteClick = component::onFavoriteClick,
        onProductClick = component::onProductClick,
        onCartClick = component::onShortProductClick,
    )
}

/**
 * The grid both the all-products child and the brand page's main child draw: the categories
 * button over the products in two columns, the next page asked for at the last card.
 */
@Composable
fun ShopInShopProductGrid(
    products: PagedState<ProductsData>,
    cartProducts: List<ProductId>,
    onLoadNext: () -> Unit,
    onCategoriesButtonClick: () -> Unit,
    onFavoriteClick: (ProductId, Boolean) -> Unit,
    onProductClick: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onCartClick: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    gridState: LazyGridState = rememberLazyGridState(),
) {
    PullRefreshLceWidget(products, onLoadNext, onLoadNext, enabled = false) { data, _ ->
        ProductGrid(data, cartProducts, onLoadNext, onFavoriteClick, onProductClick, onCartClick, gridState) {
            NorneZaButton(Modifier, onButtonClick = onCategoriesButtonClick)
        }
    }
}

/**
 * A brand's products in two columns under a full-width [header]; reaching the last card asks for
 * the next page. The brand page draws a regular brand's products with it too.
 */
@Composable
fun ProductGrid(
    data: ProductsData,
    cartProducts: List<ProductId>,
    onLoadNext: () -> Unit,
    onFavoriteClick: (ProductId, Boolean) -> Unit,
    onProductClick: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onCartClick: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    gridState: LazyGridState,
    header: @Composable () -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = gridState,
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) { header() }
        itemsIndexed(data.products) { index, product ->
            if (index == data.products.lastIndex && data.hasNextPage) LaunchedEffect(data.products.size) { onLoadNext() }
            ProductCard(
                product = product,
                searchQuery = null,
                source = null,
                position = PositionData(index.toString()),
                sendSelectedOffer = null,
                cartProductIds = cartProducts,
                onFavoriteIconClick = onFavoriteClick,
                onProductCardClick = onProductClick,
                onCartIconClick = onCartClick,
            )
        }
    }
}
