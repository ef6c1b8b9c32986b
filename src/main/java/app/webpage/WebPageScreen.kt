package app.webpage

import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.banner2.PullRefreshLceWidget
import app.banner2.SlotLayout
import app.toolbar.AppOverlayToolbar
import app.toolbar.ToolbarStyle

/**
 * Composables for the brand details screen: a toolbar slot and a pull-to-refresh list.
 */
object WebPageScreen {

    /**
     * Toolbar contrast follows the logo background colour: luminance below 0.5 counts as dark
     * mode, e.g. 0 for #000000 and 1 for #FFFFFF. Color.parseColor throws on a string it cannot
     * parse.
     */
    @Composable
    fun Content(component: BrandDetailsComponent) {
        // Read as State so the toolbar recomposes whenever the brand state changes.
        val brandState = component.brandState.collectAsState()
        SlotLayout(
            toolbar = {
                // The toolbar is shown only once the brand and its logo are loaded
                val brand = brandState.value.data
                    ?.takeIf { it.logo != null } ?: return@SlotLayout
                val isDarkMode = Color.luminance(Color.parseColor(brand.logo!!.backgroundColor)) < 0.5
                EdgeEffectColorOverride(false, isDarkMode)
                AppOverlayToolbar(
                    modifier = Modifier.clickable(onClick = {
                        brandState.value
                            .getOrNull()
                            ?.let { brand ->
                                component.output(BrandDetailsComponent.Output.ForwardClick(brand.id))
                            }
                    }),
                    style = ToolbarStyle.Custom,
                    backgroundColor = ComposeColor(Color.parseColor(brand.logo!!.backgroundColor)),
                    navigationIcon = {
                        ToolbarBackButton(
                            isDarkMode = isDarkMode
                        )
                    },
                    actions = {
                        Text(
                            text = brandState.value.data?.name.orEmpty(),
                            style = AppTypography.smallTitle2,
                            maxLines = 1,
                            overflow = TextOverflow.StartEllipsis,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(modifier = Modifier.width(15.dp))
                    }
                )
            },
            content = {
                PullRefresh(component = component)
            }
        )
    }

    @Composable
    fun PullRefresh(component: BrandDetailsComponent) {
        val brandState = component.brandState.collectAsState()
        val norneZaState = component.norneZaStateFlow.collectAsState()
        // Scroll position is taken from the component rather than created in this composable.
        val scrollState = component.scrollState
        // Loading and error views follow the shop-in-shop state, and pull and retry both call
        // onRefresh.
        PullRefreshLceWidget(
            state = norneZaState.value,
            onRefresh = component::onRefresh,
            onRetry = component::onRefresh,
        ) {
            // Nothing is listed until the brand has a value, even if the shops have loaded.
            brandState.value.getOrNull()?.let { brand ->
                LazyColumn(
                    state = scrollState,
                    contentPadding = PaddingValues(
                        bottom = 60.dp
                    )
                ) {
                    item {
                        Banner(brand)
                    }
                    // The spacer and text are added only with a non-empty description, so an empty
                    // one leaves no extra 24dp gap.
                    if (brand.description.isNotEmpty()) {
                        item {
                            Spacer24dp()
                        }
                        item {
                            Text(
                                text = brand.description,
                                style = AppTypography.body5,
                                modifier = Modifier.padding(horizontal = baseMargin.dp)
                            )
                        }
                    }
                    item {
                        Spacer24dp()
                    }
                    // The shops block is skipped when the shop state has no value or an empty
                    // list, and the two dividers frame it above and below.
                    norneZaState.value.getOrNull()?.let { norneZa ->
                        if (norneZa.data.isNotEmpty()) {
                            item {
                                HorizontalDivider()
                            }
                            item {
                                ShopsSection(
                                    shops = norneZa,
                                    onShopClick = {
                                        component.output(BrandDetailsComponent.Output.ForwardShopClick(it))
                                    },
                                    onFindShopClick = {
                                        component.output(BrandDetailsComponent.Output.ForwardFindShop)
                                    }
                                )
                            }
                            item {
                                Spacer24dp()
                            }
                            item {
                                HorizontalDivider()
                            }
                        }
                    }
                }
            }
        }
    }
}
