/*
 * Hosts the category products screen. ProductsPanel calls ScreenSystemBars with false and true,
 * then wraps ProductsScreen in a container with an empty top bar. ProductsScreen collects the
 * component's paged products and filter flows and remembers a grid scroll state. It lets
 * PullRefreshLceWidget choose what to show from the paged state, and DiorProductGrid renders
 * loaded data.
 */
package products.ui

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

import app.ui.utils.uniqueKeyEffect as ScreenSystemBars
import app.products.DiorProductGrid

import app.banner2.PullRefreshLceWidget
import widgets.ScreenScaffold as ScreenContainer

@Composable
fun ProductsPanel(
    component: CategoryProductsComponent,
    modifier: Modifier,
) {
    ScreenSystemBars(false, true)
    ScreenContainer(
        modifier = modifier,
        topBar = {}
    ) {
        ProductsScreen(
            component = component,
            modifier = Modifier
        )
    }
}

@Composable
fun ProductsScreen(
    component: CategoryProductsComponent,
    modifier: Modifier
) {
    val dataState = component.pagedProducts.collectAsState()
    val cartState = component.filter.collectAsState()

    val scrollState = rememberLazyGridState()
    // Retry and pull-to-refresh both call onRefresh. A favorite tap sends the inverse of the
    // product's current isFavorite flag. Product and cart clicks pass offer and product ids with
    // three trailing nulls.
    PullRefreshLceWidget(
        state = dataState.value,
        onRetryClick = component::onRefresh,
        onRefresh = component::onRefresh,
    ) { diorProductsData, _ ->
        DiorProductGrid(
            scrollState, diorProductsData, cartState.value, modifier,
            onProductClick = { component.onProductClick(it.offerId, it.productId, null, null, null) },
            onCartClick = { component.onProductSecondaryClick(it.offerId, it.productId, null, null, null) },
            onFavoriteClick = { component.onFavoriteToggle(it.productId.value, !it.isFavorite) },
            onLoadNextPage = component::onLoadNextPage,
        )
    }
}
