package app.productsearch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.cart.AddingToCartProgressState
import catalog2.OfferId
import catalog2.ProductId
import app.catalog.ui4.ProductCard
import app.catalog.ui.card.ProductGridItem
import app.catalog.ui.card.rememberScrollTrackingFlingBehavior
import catalog2.SearchQuery
import search2.SearchResult
import app.search.ui.SearchResultComponent
import app.theme.CustomTheme
import app.ui.utils.rememberIsItemVisible

@Composable
fun SearchResults(
    query: SearchQuery,
    searchResult: SearchResult,
    cartState: AddingToCartProgressState?,
    cartProductIds: List<OfferId?>,
    component: SearchResultComponent,
    onProductClick: (ProductId, OfferId?, String, String, String) -> Unit,
    onCartClick: (ProductId, OfferId?, String, String, String) -> Unit,
    onFavoritePopularProductClick: (ProductId, Boolean) -> Unit
) {
    // Shared by the grid and rememberIsItemVisible, so visibility is measured against this grid's
    // scroll position.
    val lazyState = rememberLazyGridState()
    val filters by component.filters.collectAsState()
    // Passed both to the fling behaviour and to every ProductGridItem, so they share one value
    // across recompositions.
    val scrollState = remember { mutableFloatStateOf(0f) }
    // Product ids whose item has called onFavoriteAdded; such items count as visible without
    // further checks. Held only while this composable stays in composition.
    val favoriteIds = remember { mutableStateListOf<Long>() }

    // Two fixed columns; the full-width rows below use a span of 2.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = lazyState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        flingBehavior = rememberScrollTrackingFlingBehavior(scrollState)
    ) {
        item(
            span = {
                GridItemSpan(2)
            }
        ) {
            SearchHeader(query)
        }
        item(
            span = {
                GridItemSpan(2)
            }
        ) {
            FilterItems(
                filters = filters,
                component = component,
                cartState = cartState,
                cartProductIds = cartProductIds
            )
        }
        // With no products, only the header and filters are shown, and the title is left out.
        if (searchResult.productsData.isNotEmpty()) {
            // maxLineSpan is 2 here, so the title fills its own row.
            item(span = { GridItemSpan(currentLineSpan = maxLineSpan) }) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxSize()
                ) {
                    Text(
                        text = stringResource(R.string.search_title_others_item),
                        style = CustomTheme.typography.h3.textStyle,
                        color = CustomTheme.colors.black
                    )
                }
            }
            // Keys must be unique: a productId repeated in productsData makes the lazy grid throw.
            itemsIndexed(
                items = searchResult.productsData,
                key = { _, popularProduct -> popularProduct.productId }
            ) { index, popularProduct ->
                val favorite = remember { favoriteIds.contains(popularProduct.productId) }
                // Items already in the list skip the visibility check
                val isVisible = favorite || rememberIsItemVisible(
                    lazyState,
                    "popular product ${popularProduct.name}",
                    true
                )
                // Remembered per product so ProductGridItem gets the same lambda instance across
                // recompositions.
                val onFavoriteAdded = remember(popularProduct) {
                    { favoriteIds += popularProduct.productId }
                }
                ProductGridItem(
                    favorite,
                    onFavoriteAdded,
                    {
                        ProductCard(
                            index = index,
                            product = popularProduct,
                            cartState = cartState,
                            cartProductIds = cartProductIds,
                            onFavoriteClick = onFavoritePopularProductClick,
                            onProductClick = onProductClick,
                            onCartClick = onCartClick
                        )
                    },
                    scrollState,
                    isVisible
                )
            }
        }
    }
}
