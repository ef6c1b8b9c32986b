/*
 * Renders the category landing screen. renderFiltersSheet runs CategoryLanding inside a Composer
 * supplied by the caller. CategoryLanding puts CategoryHeader and CategoryGrid into
 * FiltersSectionLayout, overlays the clear button and routes the component's scroll events to the
 * grid. Every part reads the CategoryScreen's StateFlows through collectAsState, so each emission
 * recomposes the parts that read it, and clicks go straight back to component methods. The header
 * and the grid share one grid state, component.navigation. The header checks that state for the
 * "CatalogFiltersSorting" key and shows its own filters row only when the check fails.
 */
package categoryinfo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ads.banner.AdBanner
import app.banner2.FiltersSectionLayout
import app.banner2.PullRefreshLceWidget
import app.catalog.ui4.ProductCard
import app.catalog.ui4.ProductImage
import app.categoryinfo.CategoryScreen
import app.product.SearchFiltersRow
import app.ui.utils.HandleScrollCommandsSimple
import app.ui.utils.rememberHasKey
import app.widgets.AppButton
import bridge.runComposable
import catalog.category.CategoryInfo
import catalog2.AdProduct
import catalog2.OfferId
import catalog2.Product
import catalog2.ProductId
import creativeview.CreativeView
import dev.icerock.moko.resources.compose.localized
import filter.SortingOption
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import ui.sorting.toStringDesc

/**
 * The catalog's CategoryInfo child: the category landing. Written from its caller
 * (CatalogChildRenderer) in the listing screen's layout (app.product.FiltersSection): the category
 * title as a search row over the grid of banner, subcategories, the filters and sorting row ("CatalogFiltersSorting", which the
 * header watches), ad products, the ad banner and products; the clear-filters button below.
 */
object FiltersHolder {
    @OptIn(ExperimentalSharedTransitionApi::class)
    fun renderFiltersSheet(
        component: CategoryScreen,
        sharedTransitionScope: SharedTransitionScope?,
        animatedContentScope: AnimatedContentScope?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = composer.runComposable {
        // CategoryLanding emits its layout and its button straight into this Box. The full-size
        // layout fills the Box, and the button, when present, is stacked on top at the bottom
        // centre.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            CategoryLanding(component, sharedTransitionScope, animatedContentScope)
        }
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun CategoryLanding(
    component: CategoryScreen,
    sharedTransitionScope: SharedTransitionScope?,
    animatedContentScope: AnimatedContentScope?,
) {
    // The same LazyGridState object drives the grid, the header's check for the filters row and
    // the scroll commands below, so all three act on one scroll position.
    val gridState = component.navigation
    FiltersSectionLayout(
        Modifier.fillMaxSize(),
        searchComponent = { CategoryHeader(component) },
        gridComponent = { CategoryGrid(component, sharedTransitionScope, animatedContentScope) },
    )
    // Shown while any filter is applied; clears the category's filters.
    val filtersCount by component.getScrollPosition.collectAsState()
    // A null count is treated as zero: null or 0 draws no button, while a count of 3 shows it.
    if ((filtersCount ?: 0) > 0) {
        AppButton(stringResource(R.string.clear), Modifier.fillMaxWidth().padding(horizontal = 16.dp), component::showCategoryInfo)
    }
    HandleScrollCommandsSimple(component.events, gridState)
}

/** The category's name as the search row (a tap opens the search); the buttons once their grid row scrolls away. */
@Composable
private fun CategoryHeader(component: CategoryScreen) {
    // Until productPages holds data the header returns early and draws nothing.
    val info = component.productPages.collectAsState().value.data ?: return
    // These are read with the same fallbacks as the grid (a null sorting becomes
    // SortingOption.DEFAULT, a null count becomes 0), so the header's filters row matches the
    // grid's.
    val sorting by component.getSorting.collectAsState()
    val filtersCount by component.getScrollPosition.collectAsState()
    // The key must stay equal to the item key of the filters row in CategoryGrid, since this check
    // looks that key up in the shared grid state.
    val isFiltersRowShown = rememberHasKey(component.navigation, "CatalogFiltersSorting", true)
    SearchFiltersRow(info.category.name, sorting ?: SortingOption.DEFAULT, component::showError)
    // The copy appears with AnimatedVisibility's default animation, and only while the grid's
    // filters row is not found.
    AnimatedVisibility(!isFiltersRowShown) {
        FiltersSortingRow(component, filtersCount ?: 0, sorting ?: SortingOption.DEFAULT)
    }
}

/**
 * Builds the two-column landing grid from productPages. The banner, subcategories, filters row and
 * ad banner are full-width items spanning both columns; ad products and products take single
 * cells. The items come in that order.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun CategoryGrid(
    component: CategoryScreen,
    sharedTransitionScope: SharedTransitionScope?,
    animatedContentScope: AnimatedContentScope?,
) {
    val state by component.productPages.collectAsState()
    val sorting by component.getSorting.collectAsState()
    val filtersCount by component.getScrollPosition.collectAsState()
    val selectedOffer by component.offerState.collectAsState()
    val cartProductIds by component.getProducts.collectAsState()
    val placementId by component.adPlacementId.collectAsState()
    // The widget calls the content lambda with the CategoryInfo held in state. Pull-to-refresh
    // calls showEmptyState and the retry click calls hideEmptyState.
    PullRefreshLceWidget(
        state = state,
        onRefresh = component::showEmptyState,
        onRetryClick = component::hideEmptyState,
        modifier = Modifier.fillMaxSize(),
    ) { info: CategoryInfo, _ ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            state = component.navigation,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The banner is drawn only when the info has one. The aspect ratio 1.7333333 sets its
            // height from its width: for example, a span 328dp wide gets about 189dp of height.
            val banner = info.banner
            if (banner != null) {
                item(key = "Banner", span = { GridItemSpan(2) }) {
                    ProductImage(banner.contentUrl, Modifier.aspectRatio(1.7333333f))
                }
            }
            // The row is left out when the category has no subcategories. When present, it scrolls
            // sideways inside one full-width grid item, with 8dp between entries.
            if (info.category.subcategories.isNotEmpty()) {
                item(key = "Subcategories", span = { GridItemSpan(2) }) {
                    LazyRow(
                        contentPadding = PaddingValues(top = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        items(info.category.subcategories) { subcategory ->
                            // GUESS (names): removeAd(category) opens the subcategory (SubCategoryRequested).
                            Text(subcategory.name, Modifier.clickable { component.removeAd(subcategory) }.padding(8.dp))
                        }
                    }
                }
            }
            // The filters/sorting row is always added, even when there are no products.
            item(key = "CatalogFiltersSorting", span = { GridItemSpan(2) }) {
                FiltersSortingRow(component, filtersCount ?: 0, sorting ?: SortingOption.DEFAULT)
            }
            // Ad products come before plain products. Their keys get an "ad " prefix, so a product
            // listed both as an ad and among the products keeps two distinct keys. Each card is
            // passed its AdProduct, which goes on with the click.
            items(info.adProducts, key = { "ad " + it.product.productId.value }) { ad ->
                CategoryProductCard(component, ad.product, ad, selectedOffer, cartProductIds, sharedTransitionScope, animatedContentScope)
            }
            // The ad banner of the category's placement (app/categoryinfo/CategoryHeaderItem.kt): its
            // showing sends loadAd, a tap reloadAd.
            if (placementId.isNotEmpty()) {
                // The key carries the placement id, so a new placement makes a new item and
                // therefore a new remembered CreativeView instead of reusing the old one.
                item(key = "Ad Banner $placementId", span = { GridItemSpan(2) }) {
                    val context = LocalContext.current
                    // remember keeps one CreativeView for this item across recompositions, built
                    // from the current Android context.
                    val creativeView = remember { CreativeView(context) }
                    // One Size value goes to the banner and to both loadAd and reloadAd, so the
                    // requests name the same size that is drawn.
                    val size = Size(width = 1170, height = 405)
                    // The banner's top padding is 16dp only when ad products sit above it and 0dp
                    // otherwise; the bottom padding is always 16dp.
                    AdBanner(
                        size = size,
                        creativeView = creativeView,
                        placementId = placementId,
                        onBannerViewed = { component.loadAd(placementId, size, info.category) },
                        onBannerClick = { component.reloadAd(placementId, size, info.category) },
                        modifier = Modifier.padding(top = if (info.adProducts.isNotEmpty()) 16.dp else 0.dp, bottom = 16.dp),
                    )
                }
            }
            // Plain products are keyed by their bare product id value and are passed no AdProduct.
            // Each id may appear only once in this list, since lazy grid keys must be unique.
            items(info.productsData.products, key = { it.productId.value }) { product ->
                CategoryProductCard(component, product, null, selectedOffer, cartProductIds, sharedTransitionScope, animatedContentScope)
            }
        }
    }
}

/**
 * One product of the landing's grid; [ad] is the ad placement it came from, if any (passed on with
 * the click for the ad's tracking).
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun CategoryProductCard(
    component: CategoryScreen,
    product: Product,
    ad: AdProduct?,
    selectedOffer: OfferId?,
    cartProductIds: List<ProductId>,
    sharedTransitionScope: SharedTransitionScope?,
    animatedContentScope: AnimatedContentScope?,
) {
    // GUESS (names): trackProductClick opens the product page (ProductRequested),
    // openProductDetails the quick sheet (TelviDexRequested).
    ProductCard(
        product = product,
        searchQuery = null,
        source = null,
        position = null,
        sendSelectedOffer = selectedOffer,
        cartProductIds = cartProductIds,
        onFavoriteIconClick = component::setFavorite,
        onProductCardClick = { offerId, productId, query, source, position ->
            component.trackProductClick(offerId, productId, query, source, position, ad, null, null)
        },
        onCartIconClick = component::openProductDetails,
        sharedTransitionScope = sharedTransitionScope,
        animatedVisibilityScope = animatedContentScope,
    )
}

/** The filters button with the applied filters' count beside the sorting button, each half wide. */
@Composable
private fun FiltersSortingRow(component: CategoryScreen, filtersCount: Int, sorting: SortingOption) {
    Row(Modifier.fillMaxWidth().padding(vertical = 24.dp)) {
        TextButton(component::onFiltersButtonClick, Modifier.weight(1f)) {
            // The count is appended after a space only when it is positive: 2 filters give the
            // label followed by " 2", and 0 gives the bare label.
            Text(stringResource(R.string.fragment_catalog_filters_button) + if (filtersCount > 0) " $filtersCount" else "")
        }
        TextButton(component::onSortingButtonClick, Modifier.weight(1f)) { Text(sorting.toStringDesc().localized()) }
    }
}
