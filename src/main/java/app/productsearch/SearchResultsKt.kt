/*
 * Lays out search results as a two-column lazy grid: a full-width header showing the query, a
 * full-width filter row, and, only when the result has popular products, a section title followed
 * by one product card per popular product. A float scroll value is shared between the grid's fling
 * behaviour and every product item. A remembered list of product ids, filled through the
 * onFavoriteAdded callback handed to each item, lets an item skip the visibility check when it is
 * composed again. Click callbacks and cart data pass straight through to each ProductCard.
 */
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
import catalog2.OfferId
import catalog2.ProductId
import app.catalog.ui4.ProductCard
import app.catalog.ui4.rememberFlingState as rememberScrollTrackingFlingBehavior
import catalog2.PositionData
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.SearchQuery
import search2.SearchResult
import app.search.ui.SearchResultComponent
import app.theme.CustomTheme
import app.ui.utils.rememberHasKey as rememberIsItemVisible

@Composable
fun SearchResults(
    query: SearchQuery,
    searchResult: SearchResult,
    cartState: OfferId?,
    cartProductIds: List<ProductId>,
    component: SearchResultComponent,
    onProductClick: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onCartClick: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onFavoritePopularProductClick: (ProductId, Boolean) -> Unit
) {
    val lazyState = rememberLazyGridState()
    // Recomposes the filter row whenever the component's flow emits a new value.
    val filters by component.viewedProducts().collectAsState()
    // One float state is handed both to the fling behaviour and to every ProductGridItem, so they
    // all read and write the same value.
    val scrollState = remember { mutableFloatStateOf(0f) }
    // Lives only as long as this composition; it is held with remember, so it is not restored
    // after the activity is recreated.
    val favoriteIds = remember { mutableStateListOf<Long>() }

    // With two fixed columns, a span of 2 makes an item fill the whole row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = lazyState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        flingBehavior = rememberScrollTrackingFlingBehavior(scrollState)
    ) {
        // Header and filters come first and each takes a full row, ahead of any product cards.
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
        // An empty popularProducts list adds neither the title nor any cards.
        if (searchResult.popularProducts.isNotEmpty()) {
            // maxLineSpan is 2 here, so the title takes a full row, the same as an explicit span
            // of 2.
            item(span = { GridItemSpan(currentLineSpan = maxLineSpan) }) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxSize()
                ) {
                    Text(
                        text = stringResource(R.string.search_title_others_item),
                        style = CustomTheme.typography.heading.medium,
                        color = CustomTheme.colors.text.primary
                    )
                }
            }
            // Product ids are used as keys, so each id must appear only once in popularProducts;
            // keys also keep an item's remembered state tied to its product when the list changes.
            itemsIndexed(
                items = searchResult.popularProducts,
                key = { _, popularProduct -> popularProduct.productId.value }
            ) { index, popularProduct ->
                val favorite = remember { favoriteIds.contains(popularProduct.productId.value) }
                // Items already in the list skip the visibility check
                val isVisible = favorite || rememberIsItemVisible(
                    lazyState,
                    "popular product ${popularProduct.name}",
                    true
                )
                // favorite above is read only when the item enters composition, so an id added
                // here takes effect the next time the item is composed anew, such as after
                // scrolling out and back in.
                val onFavoriteAdded = remember(popularProduct) {
                    { favoriteIds += popularProduct.productId.value }
                }
                // Arguments are positional: favorite flag, callback, card content, shared scroll
                // state, then visibility.
                ProductGridItem(
                    favorite,
                    onFavoriteAdded,
                    {
                        // Position is the zero-based index within popularProducts, so the first
                        // popular card reports "0"; this section passes no search query or source
                        // data.
                        ProductCard(
                            position = PositionData(index.toString()),
                            product = popularProduct,
                            searchQuery = null,
                            source = null,
                            sendSelectedOffer = cartState,
                            cartProductIds = cartProductIds,
                            onFavoriteIconClick = onFavoritePopularProductClick,
                            onProductCardClick = onProductClick,
                            onCartIconClick = onCartClick
                        )
                    },
                    scrollState,
                    isVisible
                )
            }
        }
    }
}
