/*
 * Renders paged search results as a two-column lazy grid: a full-width title with the query and
 * product count, an optional categories row, a sorting bar, one cell per product, and a loading
 * footer while the next page is fetched. The grid's scroll state drives two side effects. A
 * boolean derived from the title key switches the compact filter through
 * onSmallFilterVisibleChange. Reaching the end calls onLoadNext when hasNextPage allows. One
 * remembered float for the header offset is shared by the fling behavior and every product cell.
 */
package app.productsearch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui4.rememberFlingState
import catalog2.Category
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SearchQuery
import catalog2.SearchQueryData
import catalog2.SourceData
import me.brabebex.replica.paged.PagedLoadingStatus
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import app.ui.utils.rememberHasKey
import filter.SortingOption

@Composable
fun SearchResultsScreen(
    pagedState: PagedState<*>,
    productsData: ProductsData,
    query: SearchQuery,
    page: Int,
    selectedSorting: SortingOption,
    filters: OfferId?,
    cartProductIds: List<ProductId>,
    categories: List<Category>,
    onCategoryClick: (Category) -> Unit,
    onSortingButtonClick: () -> Unit,
    onFiltersButtonClick: () -> Unit,
    onProductClick: (OfferId, ProductId, SearchQueryData, SourceData, PositionData) -> Unit,
    onFavoriteClick: (ProductId, Boolean) -> Unit,
    onCartClick: (OfferId, ProductId, SearchQueryData, SourceData, PositionData) -> Unit,
    onSmallFilterVisibleChange: (Boolean) -> Unit,
    onLoadNext: () -> Unit,
) {
    val listState = rememberLazyGridState()
    // Uses the same key string as the title item further down, so renaming one without the other
    // breaks the compact-filter toggle.
    val isTitleVisible = rememberHasKey(listState, "SearchResultTitle", true)
    // Remembered once, so the list survives recompositions and is shared by every product cell.
    val virtualizationKeys = remember { SnapshotStateList<Long>() }
    // The same state object goes to the fling behavior and to each product cell, so both see one
    // header offset.
    val headerOffsetF = remember { mutableFloatStateOf(0f) }

    // Keeps the compact filter in sync with the visibility of the title item
    LaunchedEffect(isTitleVisible) {
        onSmallFilterVisibleChange(!isTitleVisible)
    }
    // Runs on every recomposition with the current hasNextPage, so later pages are requested only
    // while more exist.
    listState.onEndReached(pagedState, productsData.hasNextPage, onLoadNext, currentComposer, 0)

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        flingBehavior = rememberFlingState(headerOffsetF)
    ) {
        // The span of maxLineSpan stretches this item across both columns.
        item(key = "SearchResultTitle", span = { GridItemSpan(maxLineSpan) }) {
            SearchQueryHeader(query, productsData.productsAmount)
        }
        // With no categories the row is left out, and the sorting bar follows the title directly.
        if (categories.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                CategoriesRow(categories, onCategoryClick)
            }
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            SortingBar(onFiltersButtonClick, page, onSortingButtonClick, selectedSorting)
        }
        // Keys come from productId.value, so a cell keeps its state when pages are appended. Lazy
        // grids require unique keys, so two products with the same value would throw.
        items(productsData.products.size, key = { productsData.products[it].productId.value }, itemContent = ProductListItem(productsData.products, listState, headerOffsetF, virtualizationKeys, query, filters, cartProductIds, onFavoriteClick, onProductClick, onCartClick) as @Composable androidx.compose.foundation.lazy.grid.LazyGridItemScope.(Int) -> Unit)
        // The footer is added after the product cells only while the next page is loading.
        if (pagedState.loadingStatus == PagedLoadingStatus.LoadingNextPage) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                LoadingFooter()
            }
        }
    }
}
