/*
 * Draws one shop-in-shop category as a two-column grid inside a pull-to-refresh
 * loading/error/content widget driven by the component's banner state. Two more flows, the sheet's
 * offer id and the cart's product ids, are collected and handed to every line so its cards can
 * reflect them. Pull-to-refresh and retry both call the component's reload. Every click goes back
 * to the component, with its wrapped ids unwrapped to their raw values.
 */
package app.catalog.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.PullRefreshLceWidget
import app.catalog.ui4.ProductImage
import app.products.diorLineWithProductsItemUi
import app.ui.utils.uniqueKeyEffect
import app.widgets.AppButton
import app.widgets.ButtonSize
import app.widgets.ButtonStyle

/**
 * The shop-in-shop's category with lines: the category's banner, then each line's header and
 * products; a line with four or more products ends with a button that opens the whole line.
 */
@Composable
fun ComponentWrapper(component: CategoryScreen, modifier: Modifier = Modifier) {
    uniqueKeyEffect(false, true)
    val state by component.getBannerState().collectAsState()
    val offerId by component.getSheetState().collectAsState()
    val cartProductIds by component.getCategoryItems().collectAsState()
    // The same reload serves both the pull gesture and the error's retry button; the content's
    // second argument, enabled, is ignored here.
    PullRefreshLceWidget(state, component::reload, component::reload, modifier.fillMaxSize()) { info, _ ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The banner spans both columns and is skipped when the category has no banner URL.
            info.bannerUrl?.let { url -> item(span = { GridItemSpan(maxLineSpan) }) { ProductImage(url) } }
            info.products.forEach { (line, products) ->
                diorLineWithProductsItemUi(
                    line, products, offerId, cartProductIds,
                    onProductCardClick = { o, p, q, s, pos -> component.openProductDetails(o.value, p, q?.value, s?.value, pos?.value) },
                    onCartIconClick = { o, p, q, s, pos -> component.openTelviDex(o.value, p, q?.value, s?.value, pos?.value) },
                    onFavoriteIconCLick = { p, isFavorite -> component.setFavorite(p.value, isFavorite) },
                )
                // The button is per line: a line of 3 products gets none, while a line of 4 gets a
                // full-width button that opens that line.
                if (products.size >= 4) {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        AppButton(stringResource(R.string.banner_button), onClick = { component.openLine(line) }, size = ButtonSize.Small, style = ButtonStyle.Secondary)
                    }
                }
            }
        }
    }
}
