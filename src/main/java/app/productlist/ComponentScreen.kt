package app.productlist

import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalConfiguration
import app.toolbar.AppOverlayToolbar
import app.toolbar.ToolbarStyle
import app.ui.utils.SystemBarsAppearance
import app.banner2.PullRefreshLceWidget
import app.ui.widgets.SlotLayout

/**
 * The toolbar is drawn only when brand data and its logo are both present. Otherwise the slot
 * stays empty.
 */
@Composable
fun ComponentScreen(component: ProductListActions) {
    val bpState = component.brandState().collectAsState()

    SlotLayout(
        toolbar = {
            val bp = bpState.value.data
            if ((bp != null) && (bp.logo != null)) {
                // A logo background with luminance below 0.5 counts as dark
                val isDark = Color.luminance(
                    Color.parseColor(bpState.value.data!!.logo!!.backgroundColor),
                ) < 0.5
                // System bar appearance follows the same darkness test as the title.
                SystemBarsAppearance(false, isDark)
                AppOverlayToolbar(
                    modifier = Modifier
                        .clickable(onClick = {
                            component.clickOnSelectedBrand(bpState.value)
                        }),
                    style = ToolbarStyle.Custom,
                    backgroundColor = ComposeColor(Color.parseColor(bpState.value.data!!.logo!!.backgroundColor)),
                    titleContent = { drawHeaderTitle(isDark) },
                    bottomContent = { drawHeaderIcons(bpState) },
                )
            }
        },
    ) {
        PullToRefreshScreen(
            component = component,
        )
    }
}

@Composable
fun PullToRefreshScreen(
    component: ProductListActions,
) {
    // Brand state is collected again here, separately from the toolbar's copy.
    val configuration = LocalConfiguration.current
    val brandState = component.brandState().collectAsState()
    val uiState = component.uiState().collectAsState()
    val productResult = component.productsState().collectAsState()
    val listState = component.listState().collectAsState()

    // Pull-to-refresh and retry after an error both call onRefresh.
    PullRefreshLceWidget(
        state = productResult.value,
        onRefresh = component::onRefresh,
        onRetry = component::onRefresh,
    ) {
        ProductListContent(
            component = component,
            uiState = uiState.value,
            brandState = brandState.value,
            configuration = configuration,
            listState = listState.value,
        )
    }
}
