/*
 * Renders the products screen as a two-column lazy grid. Full-width rows for a spacer, banner,
 * optional categories and the filter/sorting bar come first, followed by product cards and a
 * trailing loading or empty row. ProductsScreenContent owns the grid and a shared animation
 * offset, and hands everything to ProductsGridContent, which declares the items. Each card goes
 * through ProductListItemContent, which uses shownProductIds to decide whether its appearance
 * animation still has to run.
 */
package app.product

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.currentComposer
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner.BannerSettings
import app.catalog.ui4.AppearAnimation
import app.catalog.ui4.ProductCard
import app.catalog.ui4.rememberFlingState
import catalog2.Product
import shop.catalog.ProductsInfo
import app.toolbar.CategoryScreen
import app.ui.utils.LoadingStatus
import app.ui.utils.PagedState
import app.ui.utils.isItemVisible
import app.ui.utils.onEndReached
import filter.SortingOption

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ProductsScreenContent(
    productsInfo: ProductsInfo,
    isRefreshing: Boolean,
    gridState: LazyGridState,
    callbacks: ProductsScreenCallbacks,
    pagedState: State<PagedState>,
    bannerState: State<*>,
    bannerVisibilityState: State<*>,
    bannerSettings: BannerSettings,
    filtersCount: State<Int>,
    sorting: State<SortingOption>,
    shownProductIds: SnapshotStateList<Long>,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    favoritesState: State<*>,
    cartState: State<*>,
) {
    // Calls callbacks.onLoadMore when the grid reaches its end, based on the current paged state
    // and whether the products report another page.
    gridState.onEndReached(pagedState.value, productsInfo.products.hasNextPage, callbacks::onLoadMore, currentComposer, 0)
    // Shared by the grid's fling behaviour and the appearance animation of the product items
    val animationOffset = remember { mutableFloatStateOf(0f) }
    // The grid has two fixed columns, so every full-width row below uses GridItemSpan(2); that
    // span must change together with this column count.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        flingBehavior = rememberFlingState(animationOffset),
    ) {
        ProductsGridContent(
            productsInfo,
            bannerState,
            bannerVisibilityState,
            callbacks,
            bannerSettings,
            filtersCount,
            sorting,
            gridState,
            animationOffset,
            shownProductIds,
            sharedTransitionScope,
            animatedVisibilityScope,
            favoritesState,
            cartState,
            pagedState,
        )
    }
}

/**
 * Declares the grid items in display order inside the grid's content lambda; pagedState.value is
 * read while declaring them, so the trailing loading row follows the current status.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
private fun LazyGridScope.ProductsGridContent(
    productsInfo: ProductsInfo,
    bannerState: State<*>,
    bannerVisibilityState: State<*>,
    callbacks: ProductsScreenCallbacks,
    bannerSettings: BannerSettings,
    filtersCount: State<Int>,
    sorting: State<SortingOption>,
    gridState: LazyGridState,
    animationOffset: MutableFloatState,
    shownProductIds: SnapshotStateList<Long>,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    favoritesState: State<*>,
    cartState: State<*>,
    pagedState: State<PagedState>,
) {
    // An empty full-width item stays at index 0 ahead of the banner; removing it would shift every
    // later item index by one.
    item(key = "Fake first item for banner animation", span = { GridItemSpan(2) }) {
        Spacer(Modifier)
    }
    item(key = "Banner", span = { GridItemSpan(2) }) {
        ProductsItemsBanner(productsInfo, bannerState, bannerVisibilityState, callbacks, bannerSettings)
    }
    // When there are no categories, this row is left out entirely and the filters row follows the
    // banner directly.
    if (productsInfo.categories.isNotEmpty()) {
        item(key = "Categories", span = { GridItemSpan(2) }) {
            CategoryScreen(productsInfo, callbacks)
        }
    }
    item(key = "ProductsFiltersSorting", span = { GridItemSpan(2) }) {
        ProductsFiltersRow(callbacks, filtersCount, sorting)
    }
    // Product ids are used as item keys, and a lazy grid rejects duplicate keys, so the list must
    // not contain the same id twice.
    val products = productsInfo.products.products
    if (products.isNotEmpty()) {
        itemsIndexed(
            products,
            key = { _, product -> product.id }
        ) { index, product ->
            ProductListItemContent(
                index,
                product,
                gridState,
                animationOffset,
                shownProductIds,
                callbacks,
                sharedTransitionScope,
                animatedVisibilityScope,
                favoritesState,
                cartState,
            )
        }
        // The loading row is only added after a non-empty list; with no products, the empty item
        // below shows instead, even while a page is loading.
        if (pagedState.value.loadingStatus == LoadingStatus.LoadingNextPage) {
            item(span = { GridItemSpan(2) }) {
                LoadingItem()
            }
        }
    } else {
        item(span = { GridItemSpan(2) }) {
            EmptyProductsItem()
        }
    }
}

/**
 * Wraps one product card in the appearance animation; ids already in shownProductIds pass true for
 * visibility, so only first-time items query the grid.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun ProductListItemContent(
    index: Int,
    product: Product,
    gridState: LazyGridState,
    animationOffset: MutableFloatState,
    shownProductIds: SnapshotStateList<Long>,
    callbacks: ProductsScreenCallbacks,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    favoritesState: State<*>,
    cartState: State<*>,
) {
    // A product that was already shown once is not animated again
    val wasShown = remember { shownProductIds.contains(product.id) }
    // Example: product 42 that has not been shown yet checks isItemVisible with key "product 42";
    // once onShown adds 42, a later composition of that item remembers wasShown as true and skips
    // this check.
    val isVisible = if (!wasShown) {
        isItemVisible(gridState, "product " + product.id, true)
    } else {
        true
    }
    // Remembered per product, so the animation receives the same lambda across recompositions; the
    // id goes into the caller-owned list, which outlives this item's composition.
    val onShown: () -> Unit = remember(product) { { shownProductIds.add(product.id) } }
    AppearAnimation(
        wasShown,
        onShown,
        {
            ProductCard(
                index,
                product,
                callbacks,
                sharedTransitionScope,
                animatedVisibilityScope,
                favoritesState,
                cartState,
            )
        },
        animationOffset,
        isVisible,
    )
}
