/*
 * Draws the product listing's grid and its small header pieces. ProductsFilterGridContent reads
 * the paged result and attaches end-of-list loading to the grid state. It then places
 * WeightedCountColumn as a full-width first cell above the product cards, whose taps go to the
 * ProductsViewModel. The other four composables are standalone header parts: a clickable search
 * row, a weighted row layout, an empty slot and a clear button driven by a count flow.
 */
package app.product

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.catalog.ui4.ProductCard
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import app.widgets.AppButton
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ProductsPageResult
import dev.icerock.moko.resources.compose.localized
import filter.SortingOption
import kotlinx.coroutines.flow.StateFlow
import ui.sorting.toStringDesc

/** Hands the listing's product icons their context; the grid keeps one per composition. */
class ProductIconProvider(val context: Context)

/**
 * The listing grid: the filters and sorting row (keyed "ProductsFiltersSorting", which the header
 * watches), then two columns of product cards; reaching the end asks for the next page.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ProductsFilterGridContent(
    lazyGridState: LazyGridState,
    component: ProductsViewModel,
    filtersState: PagedState<ProductsPageResult>,
    selectedCategories: Boolean,
    errorState: Boolean,
    productIconProvider: ProductIconProvider,
    resultCount: Int,
    sorting: SortingOption,
    ids: SnapshotStateMap<Int, Boolean>,
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    searchResults: OfferId?,
    categories: List<ProductId>,
) {
    /**
     * data may be null before any page arrives; everything below treats that as no items and no
     * next page.
     */
    val page = filtersState.data
    /**
     * hasNextPage is compared with true, so a missing page passes false here. The current composer
     * and a zero changed mask are handed to the helper explicitly.
     */
    lazyGridState.onEndReached(filtersState, page?.hasNextPage == true, component::loadNextPage, currentComposer, 0)
    /**
     * Two fixed columns share the width left after 16 dp of side padding on each side and one 16
     * dp gap between them; no vertical spacing is set.
     */
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        state = lazyGridState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // GridItemSpan(2) spans both columns, so the header fills a whole row. Its constant key
        // keeps the same item identity as pages are added.
        item(key = "ProductsFiltersSorting", span = { GridItemSpan(2) }) {
            WeightedCountColumn(component, resultCount, sorting)
        }
        // Cards are keyed by product id, and lazy grid keys must be unique, so each product id may
        // appear only once in the list. With no data, only the header row is shown. Each card gets
        // categories as its cart ids and searchResults as its selected offer.
        items(page?.items.orEmpty(), key = { it.productId.value }) { product ->
            ProductCard(
                product = product,
                searchQuery = null,
                source = null,
                position = null,
                sendSelectedOffer = searchResults,
                cartProductIds = categories,
                onFavoriteIconClick = component::setFavorite,
                onProductCardClick = component::openProductDetails,
                onCartIconClick = component::openTelviDex,
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animatedVisibilityScope,
            )
        }
    }
}

/** The filters button with the applied filters' count beside the sorting button, each half wide. */
@Composable
fun WeightedCountColumn(component: ProductsViewModel, resultCount: Int, sorting: SortingOption) {
    Row(Modifier.fillMaxWidth()) {
        // The first button carries the filters label and calls submitSearch when tapped.
        TextButton(component::submitSearch, Modifier.weight(1f)) {
            // The count is appended only when positive: with resultCount 3 the label gets " 3"
            // added, and with 0 it stays bare.
            Text(stringResource(R.string.fragment_catalog_filters_button) + if (resultCount > 0) " $resultCount" else "")
        }
        // The second button shows the current sorting's localized description and calls
        // scrollToTop when tapped. Both buttons have weight 1f, so each gets half the row.
        TextButton(component::scrollToTop, Modifier.weight(1f)) { Text(sorting.toStringDesc().localized()) }
    }
}

/** The listing's title as a search field: a tap opens the search. */
@Composable
fun SearchFiltersRow(searchQuery: String, selectedSortOption: SortingOption, onSearchClick: () -> Unit) {
    // The whole padded row is the click target, so a tap on either the query text or the search
    // label calls onSearchClick.
    Row(Modifier.fillMaxWidth().clickable(onClick = onSearchClick).padding(16.dp)) {
        Text(searchQuery, Modifier.weight(1f))
        Text(stringResource(R.string.search))
    }
}

/** The search part takes the width the close part leaves. */
@Composable
fun AdaptiveLayout(searchComponent: @Composable () -> Unit, closeComponent: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        // The close part is measured first at its own size, and the weighted box then fills
        // whatever width remains.
        Box(Modifier.weight(1f)) { searchComponent() }
        closeComponent()
    }
}

/** The collapsed header's end slot: empty, as the filters button is [WeightedCountColumn]'s. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun FiltersHelperParametersButton(component: ProductsViewModel) {
}

/** Shown while any filter is applied; resets the listing's filters. */
@Composable
fun ClearFiltersButton(modifier: Modifier, state: StateFlow<Int>, onClick: () -> Unit) {
    // The flow is collected while this composable is shown, so a change in the count adds or
    // removes the button on recomposition.
    val count by state.collectAsState()
    // A count of zero or below composes nothing, so no button space is taken.
    if (count > 0) {
        AppButton(stringResource(R.string.clear), modifier, onClick)
    }
}
