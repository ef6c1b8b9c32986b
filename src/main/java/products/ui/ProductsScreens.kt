package products.ui

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

import common.ScreenSystemBars

import app.banner2.PullRefreshLceWidget
import widgets.ScreenContainer

@Composable
fun ProductsPanel(
    component: CategoryProductsComponent,
    modifier: Modifier,
) {
    ScreenSystemBars(false, true)
    ScreenContainer(
        modifier = Modifier,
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
    // These are passed down as State objects so their values are read where they are used, not in
    // this scope.
    val dataState = component.pagedState.collectAsState()
    val loadingState = component.isLoadingProducts.collectAsState()
    val errorState = component.isErrorProducts.collectAsState()
    val refreshingState = component.isRefreshing.collectAsState()

    // Remembered outside the refresh widget so the scroll position survives its content being
    // rebuilt.
    val scrollState = rememberLazyGridState()
    // Reload after failure and pull-to-refresh both call the same component refresh.
    PullRefreshLceWidget(
        state = dataState.value,
        onReloadAction = component::onRefresh,
        onRefresh = component::onRefresh,
    ) { diorProductsData, _ ->
        ProductsContent(
            diorProductsData = diorProductsData,
            scrollState = scrollState,
            component = component,
            modifier = Modifier,
            dataState = dataState,
            loadingState = loadingState,
            errorState = errorState,
            refreshingState = refreshingState
        )
    }
}
