/*
 * Renders a category's products as a two-column lazy grid, choosing its body from the error,
 * loading and data states passed in, in that order of priority. One remembered movable header,
 * built from the component's header flow, is handed to every parallax header inside the grid and
 * is also drawn once more in a padded box after the grid. Scrolling near the end asks the
 * component for the next page while the data reports one. Taps, retries, back presses and
 * visibility events all go to the component.
 */
package products.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import norneza.DiorProductsData

/**
 * The caller owns all four State holders and the scroll state; this function only reads them and
 * never writes back.
 */
@Composable
internal fun ProductsContent(
    diorProductsData: DiorProductsData,
    scrollState: LazyGridState,
    component: CategoryProductsComponent,
    modifier: Modifier,
    dataState: State<PagedState<ProductsPageResult>>,
    loadingState: State<Boolean>,
    errorState: State<Boolean>,
    refreshingState: State<Boolean>
) {
    // Header content that can be placed both inside the grid and in the overlay box below it
    val headerProvider = remember {
        // movableContentOf lets the header keep its composition state when it moves between the
        // places that call headerProvider. remember keeps that same instance across
        // recompositions, so the content is treated as the same content each time.
        movableContentOf {
            // The header flow is collected inside the movable content itself, so header changes
            // are read where the header is drawn.
            val state by component.headerState.collectAsState()
            // Back-category mode is off and the location, search and bottom-navigation slots are
            // empty lambdas. The city, login, balance and cart callbacks open the matching
            // component screens.
            MainScreen(
                isCategoryBack = false,
                headerState = state,
                contentColor = EugColor.LightGold,
                onCityClick = component::openChooseCity,
                onUnauthorizedClick = component::openLoginScreen,
                onBalanceClick = component::openScoreScreen,
                onCartClick = component::openCartScreen,
                deliveryLocationPanel = {},
                searchModule = {},
                bottomNavigationModule = {},
                modifier = Modifier
            )
        }
    }

    // The delegated read feeds both the end-of-list trigger and the data branch of the grid below.
    val pagedState by dataState
    // Calls onLoadNextPage when the grid scrolls near its end, but only while hasNextPage is true.
    scrollState.onEndReached(
        pagedState = pagedState,
        enabled = diorProductsData.hasNextPage,
        callback = component::onLoadNextPage,
        composer = currentComposer,
        changed = 0,
    )

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        state = scrollState,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
    ) {
        // Error is checked before loading, so if both flags are true only the retry item is shown.
        when {
            errorState.value -> {
                // maxLineSpan makes this single item cover both columns.
                item(
                    span = { GridItemSpan(maxLineSpan) },
                    contentType = { ProductsPageResult.ContentType_Product }
                ) {
                    // Retry goes through onRefresh, the same entry point the screen uses for
                    // refresh.
                    ErrorItem(onRetry = component::onRefresh)
                }
            }

            loadingState.value -> {
                // The placeholder has exactly two full-width items. Index 0 is a shimmering
                // header, and index 1 is a padded column with two shimmer rows.
                items(
                    count = 2,
                    span = { GridItemSpan(maxLineSpan) },
                    contentType = { ProductsPageResult.ContentType_Product }) { index ->
                    when (index) {
                        0 ->
                            Column {
                                // The header state comes from the data object even while loading,
                                // and back presses are ignored here.
                                ParallaxImageHeader(
                                    headerState = diorProductsData.headerState,
                                    shimmerLoading = true,
                                    headerProvider = headerProvider,
                                    onBackClick = {}
                                )
                            }

                        1 ->
                            Column(modifier = Modifier.padding(16.dp, 0.dp)) {
                                CategoryShimmerRowItem()
                                CategoryShimmerRowItem()
                            }
                    }
                }
            }

            else -> {
                // Product cards take one of the two columns, and every other item takes the whole
                // line. For example, data [header, card, card, banner, card] lays out as a header
                // row, two cards side by side, a banner row, then one card alone. Cards are keyed
                // by their product card key, banner placeholders by class name plus hash code, and
                // anything else by hash code. Every item uses the same content type.
                items(
                    items = pagedState.data,
                    span = { GridItemSpan(if (it is ProductCardItem) 1 else maxLineSpan) },
                    key = {
                        when (it) {
                            is ProductCardItem -> it.product.productCard.key
                            is BannerPlaceholderItem -> "${it.javaClass.simpleName}_${it.hashCode()}"
                            else -> it.hashCode()
                        }
                    },
                    contentType = { ProductsPageResult.ContentType_Product }
                ) { item ->
                    when (item) {
                        is ProductCardItem -> {
                            // Opening and visibility events both pass the wrapped product to the
                            // component.
                            ProductCardItem(
                                diorProductCard = item.product.productCard,
                                onOpenProductCard = {
                                    component.openProductScreen(item.product)
                                },
                                onVisible = {
                                    component.onVisible(item.product, 1, 1)
                                }
                            )
                        }

                        is BannerPlaceholderItem -> (
                            CarouselItem(
                                title = (item.banner as? DiorBanner.MainPromoCarousel)?.banner?.text,
                                item = item.banner.images,
                                component = component
                            )
                        )

                        else -> {
                            // Any item that is neither a card nor a banner is drawn as the
                            // parallax header. Its shimmer follows the refreshing flag, and its
                            // back press calls component.onBackClick.
                            Column {
                                ParallaxImageHeader(
                                    headerState = diorProductsData.headerState,
                                    shimmerLoading = refreshingState.value,
                                    headerProvider = headerProvider,
                                    onBackClick = {
                                        component.onBackClick()
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Draws the same movable header again outside the grid, with the same 16dp side inset as the
    // grid's content padding.
    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        headerProvider()
    }
}
