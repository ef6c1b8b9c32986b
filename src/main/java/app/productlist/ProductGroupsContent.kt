/*
 * Renders a product list as a lazy column. A header item from ProductListItem comes first, then
 * one section per product group with the category title, a row of product cards and an optional
 * button that asks for more of that category. The three State holders are untyped and cast where
 * they are read; stateC must hold a List<Long>, which is handed to every card. Card callbacks and
 * the more button forward to the ProductListActions component, so the actions are handled there.
 */
package app.productlist

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.ButtonStyle
import app.brand2.NorneZaGroupedProducts
import com.valnodor.mobileapp.core.common_domain.ProductPosition
import app.catalog.ui4.ProductCard
import app.theme.LocalCustomColors
import app.theme.LocalTypography

internal class ProductGroupsContent(
    private val component: ProductListActions,
    private val stateA: State<*>,
    private val stateB: State<*>,
    private val configuration: Configuration,
    private val stateC: State<*>
) {
    @Composable
    operator fun invoke(
        groupedProducts: List<NorneZaGroupedProducts>,
        isRefreshing: Boolean
    ) {
        val groups = groupedProducts

        // Scroll position lives in component.getListState(), so it is not reset when this content
        // recomposes.
        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            state = component.getListState(),
            contentPadding = PaddingValues(bottom = 40.dp),
        ) {
            // The header is always the first item, ahead of the groups, so it still shows when the
            // group list is empty.
            item {
                ProductListItem(component, stateA, stateB)
            }
            items(groups) { group ->
                Column {
                    // The 40 dp spacer separates each group from the item above it, and for the
                    // first group that item is the header.
                    Spacer(modifier = Modifier.size(40.dp))
                    // Typography and colours come from the theme's composition locals. Outside
                    // CustomTheme they are null, so the section throws instead of drawing.
                    val typography = LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    val colors = LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    Text(
                        text = group.category.name,
                        color = colors.text.primary,
                        style = typography.title.input
                    )
                    Row(
                        modifier = Modifier.padding(top = 32.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // The index starts at 0 in each group and becomes the card's
                        // ProductPosition. On a 360 dp wide screen each card gets (360 - 48) / 2 =
                        // 156 dp, where 48 is the two 16 dp side paddings plus the 16 dp spacing.
                        // Integer division drops the odd dp, so 361 also gives 156.
                        group.products.forEachIndexed { index, productCard ->
                            // Two cards per row: screen width minus paddings and spacing, halved
                            ProductCard(
                                Modifier.width(((configuration.screenWidthDp - 48) / 2).dp),
                                productCard,
                                null,
                                null,
                                ProductPosition(index.toString()),
                                null,
                                stateC.value as List<Long>,
                                onToggleFavorite = component::onFavoriteClick,
                                onProductClick = component::onProductClick,
                                onCartClick = component::onShortProductClick
                            )
                        }
                    }
                    // The more button appears only when the group reports hasMore. Clicking it
                    // switches the component to that group's category.
                    if (group.hasMore) {
                        AppButton(label = stringResource(R.string.display_more),
                            modifier = Modifier.padding(top = 24.dp).fillMaxWidth(),
                            onClick = {
                                component.onCategoryChanged(group.category)
                            },
                            buttonStyle = ButtonStyle.Secondary
                        )
                    }
                }
            }
        }
    }
}
