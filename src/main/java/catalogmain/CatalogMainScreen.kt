/*
 * Renders the catalog tab's first screen from a MainComponent. It collects the component's
 * categories and menu state flows, then lays out a search entry, a horizontally scrolling menu row
 * and a refreshable list of root categories. Every tap is forwarded to one of the component's
 * handlers. The theme's colours and typography must already be provided, or the composable throws.
 * StatefulComponentHolder wraps it for callers that supply their own Composer.
 */
package catalogmain

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.PullRefreshLceWidget
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import bridge.runComposable
import com.valnodor.mobileapp.R

/**
 * The catalog tab's first screen: the search button, the catalog menu (brands, discounts, the
 * menu's categories) and the root categories, then the link to all products. Must be composed
 * inside CustomTheme.
 */
@Composable
fun CatalogMainScreen(component: MainComponent, modifier: Modifier = Modifier) {
    // collectAsState recomposes the screen whenever either flow emits a new state.
    val categories by component.categoriesState.collectAsState()
    val menu by component.menuState.collectAsState()
    // Throws instead of drawing with defaults when no CustomTheme has provided colours or
    // typography.
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    Column(modifier = modifier.fillMaxSize()) {
        Text(
            text = stringResource(R.string.search),
            modifier = Modifier.fillMaxWidth().clickable(onClick = component::onSearchClick).padding(16.dp),
            color = colors.text.secondary,
            style = typography.body.regular,
        )
        Row(modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp)) {
            // While the menu state holds no data, orEmpty leaves the row empty instead of failing.
            menu.data.orEmpty().forEach { item ->
                Text(
                    text = item.name,
                    modifier = Modifier.clickable { component.onMenuItemClick(item.code) }.padding(6.dp),
                    color = colors.text.primary,
                    style = typography.title.h6Medium,
                )
            }
        }
        // The same onRefresh handler fills both of the widget's callback slots. weight(1f) gives
        // the list whatever height the search entry and menu row leave.
        PullRefreshLceWidget(categories, component::onRefresh, component::onRefresh, Modifier.weight(1f)) { roots, _ ->
            LazyColumn {
                items(roots) { category ->
                    Text(
                        text = category.name,
                        modifier = Modifier.fillMaxWidth().clickable { component.onCategoryClick(category) }.padding(16.dp),
                        color = colors.text.primary,
                        style = typography.title.h5Regular,
                    )
                }
                // A single trailing item after all the roots, so the all-products link scrolls
                // with the list.
                item {
                    Text(
                        text = stringResource(R.string.see_all_products),
                        modifier = Modifier.fillMaxWidth().clickable(onClick = component::requestAllProducts).padding(16.dp),
                        color = colors.text.secondary,
                        style = typography.body.regular,
                    )
                }
            }
        }
    }
}

/** [CatalogMainScreen] for lowered callers (the catalog's child renderer), with their composer. */
object StatefulComponentHolder {
    /**
     * JvmStatic lets callers invoke it without going through the object instance. A null modifier
     * falls back to the default Modifier.
     */
    @JvmStatic
    fun showStateView(component: MainComponent, modifier: Modifier?, composer: Composer, changed: Int) =
        composer.runComposable { CatalogMainScreen(component, modifier ?: Modifier) }
}
