/*
 * Collects four state flows from ProductListActions and renders them, with the groups' loadable
 * state driving a pull-to-refresh loading, content and error widget. Inside the lazy column, a
 * header item is followed by one item per group. Each group's products are chunked into rows of
 * two cards. Every click is routed back to the component's methods.
 */
package app.productlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.PullRefreshLceWidget
import app.banner2.SlotLayout
import app.brand2.NorneZaGroupedProducts
import app.catalog.ui4.ProductCard
import app.products.NorneZaButton
import app.ui.utils.LoadableState
import app.webpage.BrandLogoToolbar
import app.webpage.categoriesButtonName
import app.widgets.AppButton
import app.widgets.AppButtonStyle
import catalog2.Category
import catalog2.PositionData
import com.valnodor.mobileapp.R

/**
 * The brand page's listing child: the brand's logo toolbar over the category's name, the button
 * to the brand's categories and the category's groups, each with its products in two columns and
 * a "show more" button that opens the group's all products. Pull and retry reload.
 */
@Composable
fun ComponentScreen(component: ProductListActions) {
    val brandState by component.getProductResult().collectAsState()
    // The cast is unchecked: generic types are erased at runtime, so the element type of the
    // scroll state is assumed here, not verified.
    @Suppress("UNCHECKED_CAST")
    val groupsState by (component.getScrollState().collectAsState() as androidx.compose.runtime.State<LoadableState<List<NorneZaGroupedProducts>>>)
    // The category title is shown only when this value is a Category, since the header applies as?
    // to it.
    val category by component.getUiEvents().collectAsState()
    // May be null. The cards then receive an empty collection through orEmpty below.
    val cartProducts by component.getProductIds().collectAsState()
    val brand = brandState.data
    SlotLayout(leadingSlot = { BrandLogoToolbar(brand) { component.onBrandCodeSelected(it) } }) {
        // The content lambda gets the loaded groups; its second argument is ignored.
        PullRefreshLceWidget(groupsState, component::onBackClick, component::onBackClick) { groups, _ ->
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                state = component.getListState(),
                contentPadding = PaddingValues(bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item {
                    (category as? Category)?.let { Text(it.name, Modifier.padding(top = 32.dp)) }
                    NorneZaButton(
                        Modifier.padding(top = 8.dp),
                        text = categoriesButtonName(brand) ?: stringResource(R.string.to_the_brand_catalog),
                        onButtonClick = component::onCategoriesButtonClick,
                    )
                }
                // A whole group, with its title, rows and button, is a single lazy item, so it is
                // composed as one unit.
                items(groups) { group ->
                    Text(group.category.name, Modifier.padding(top = 24.dp))
                    // Example: 5 products become rows of 2, 2 and 1. The row index counts rows
                    // within this group only.
                    group.products.chunked(2).forEachIndexed { row, pair ->
                        Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                            pair.forEachIndexed { column, product ->
                                ProductCard(
                                    modifier = Modifier.weight(1f),
                                    product = product,
                                    searchQuery = null,
                                    source = null,
                                    position = PositionData((row * 2 + column).toString()),
                                    sendSelectedOffer = null,
                                    cartProductIds = cartProducts.orEmpty(),
                                    onFavoriteIconClick = component::onFavoriteClick,
                                    onProductCardClick = component::onProductClick,
                                    onCartIconClick = component::onShortProductClick,
                                )
                            }
                            // A last row holding one card gets a weighted spacer, so that card
                            // keeps half the width instead of stretching across the row.
                            if (pair.size == 1) androidx.compose.foundation.layout.Spacer(Modifier.weight(1f))
                        }
                    }
                    // Shown only when the group reports more products. The click passes that
                    // group's category to onCategoryChanged.
                    if (group.hasMore) AppButton(
                        text = stringResource(R.string.display_more),
                        modifier = Modifier.padding(top = 24.dp).fillMaxWidth(),
                        onClick = { component.onCategoryChanged(group.category) },
                        style = AppButtonStyle.Secondary,
                    )
                }
            }
        }
    }
}
