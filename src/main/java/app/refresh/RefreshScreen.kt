/*
 * Shows a product list with pull-to-refresh. ContainerScreen calls ConfigureSystemBars(false,
 * true) and wraps RefreshableScreen in a scaffold, and RefreshableScreen collects products, cart
 * and loading state from the component and renders ProductListContent inside a widget driven by
 * that loading state.
 */
package app.refresh

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.ui.utils.uniqueKeyEffect as ConfigureSystemBars
import app.banner2.PullRefreshLceWidget
import widgets.ScreenScaffold

@Composable
fun ContainerScreen(component: ProductListEvents, modifier: Modifier = Modifier) {
    ConfigureSystemBars(false, true)
    ScreenScaffold(modifier, { DiorComposables.scaffold() }) {
        RefreshableScreen(component)
    }
}

@Composable
private fun RefreshableScreen(
    component: ProductListEvents,
    modifier: Modifier = Modifier,
) {
    val allProducts by component.products.collectAsState()
    val cart by component.cart.collectAsState()
    val loadingState by component.loadingState.collectAsState()
    // Remembered outside the widget's content lambda, so the grid's scroll position survives even
    // if the widget stops showing that content for a while.
    val gridState = rememberLazyGridState()

    // Pull-to-refresh and retry both trigger a refresh
    PullRefreshLceWidget(loadingState, component::onRefresh, component::onRefresh) { _, _ ->
        ProductListContent(gridState, component, modifier, allProducts, cart, loadingState)
    }
}
