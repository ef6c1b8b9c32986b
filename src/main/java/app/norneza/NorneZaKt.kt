/*
 * Builds a catalog landing screen. NorneZaHeader places a header in a SlotLayout's leading slot
 * and NorneZaBody as its content. NorneZaBody collects the component's page state, cart products
 * and bestsellers, and hands the page state to a pull-to-refresh widget. Once the widget has
 * content, it renders one LazyColumn: a full-width banner, a title, category banners, a sticky
 * button and two promotion blocks. Clicks go back to NorneZaMainComponent methods, and the
 * component's events scroll the same list state the LazyColumn uses.
 */
package app.norneza

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.catalog.ui4.ProductImage as ProductImageContent
import androidx.compose.runtime.currentComposer
import catalog2.OfferId
import app.banner2.SlotLayout
import app.banner2.PullRefreshLceWidget
import app.products.NorneZaButton
import app.product.ui.productItemsBlock
import app.norneza.blocks.PromotionProductsBlock
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.utils.HandleScrollCommands
import app.ui.utils.uniqueKeyEffect
import app.ui.utils.ScrollCommand
import kotlinx.coroutines.flow.Flow

@Composable
fun NorneZaHeader(
    component: NorneZaMainComponent,
    modifier: Modifier = Modifier,
) {
    uniqueKeyEffect(false, true)
    // The caller's modifier goes to the SlotLayout only; NorneZaBody gets its default modifier.
    SlotLayout(
        modifier = modifier,
        leadingSlot = { DiorComposables.norneZaHeader(currentComposer, 0) },
        content = {
            NorneZaBody(component = component)
        }
    )
}

/**
 * The opt-in covers stickyHeader, which Compose foundation marks as experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NorneZaBody(
    modifier: Modifier = Modifier,
    component: NorneZaMainComponent,
) {
    // Reading any of these through .value subscribes this composable, so each emission recomposes
    // the screen. State chooses what the refresh widget shows, while products and bestsellers feed
    // both promotion blocks.
    val state = component.stateStore.collectAsState()
    val products = component.cartProducts.collectAsState()
    val bestsellers = component.bestsellers.collectAsState()

    // Remembered across recompositions and shared with HandleScrollCommands, so scroll commands
    // move the list that is on screen.
    val listState = rememberLazyListState()
    HandleScrollCommands(component.events as Flow<ScrollCommand>, listState)

    // Pull-to-refresh and the retry action both reload through dispose, which refreshes the page's
    // combined state.
    PullRefreshLceWidget(
        state = state.value,
        onRefresh = component::dispose,
        onRetryClick = component::dispose,
        modifier = Modifier.fillMaxSize()
    ) { mainList, _ ->
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {

            // BANNER IMAGE
            item {
                // Padding narrows the constraints by 16.dp per side and BannerMeasurePolicy widens
                // them back. On a 360.dp list, padding allows 328.dp and the content measures at
                // 360.dp. Compose then centers it 16.dp to the left, cancelling the padding
                // offset, so the banner runs edge to edge. The later fillMaxWidth fills the
                // widened 360.dp.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(horizontal = 16.dp)
                        .layout(BannerMeasurePolicy)
                        .fillMaxWidth(),
                ) {
                    ProductImageContent(
                        "file:///android_asset/catalog/dior_banner_women.webp",
                    )
                    // An empty Spacer with only vertical padding is 16.dp tall and zero wide,
                    // leaving a gap under the image.
                    Spacer(modifier = Modifier.padding(vertical = 8.dp))
                }
            }

            //TITLE
            item {
                // This uses the body's modifier parameter, so a modifier passed to NorneZaBody
                // lands on this title box as well as on the LazyColumn.
                Box(
                    modifier = modifier.padding(horizontal = 16.dp).padding(vertical = 16.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    val title = stringResource(R.string.shop_in_shop_list_title_header)
                    // Both lookups throw during composition when the theme locals are null, so
                    // this screen must sit inside a theme that provides them.
                    val colors = LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    val typography = LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.text.primary,
                        style = typography.title.h4Medium,
                    )
                }
            }

            // BANNERS
            productItemsBlock(
                items = mainList.categoryBanners,
                onItemClick = component::openLink
            )

            // STICKY HEADER
            stickyHeader {
                // As with the title, missing custom colors abort composition.
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                // Background comes before padding, so the fill covers the padded width and hides
                // rows scrolling beneath the pinned button.
                NorneZaButton(
                    modifier = Modifier
                        .background(
                            color = colors.common.background,
                            shape = RectangleShape
                        )
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.title_all_products_dior).uppercase(),
                    onButtonClick = { component.openCategories() }
                )
            }


            item {
                // Bestsellers block. Its title is the first entry's promotionTitle, or an empty
                // string when the list is empty. The primary action parses the offer id with
                // toLong, which throws on a non-numeric id.
                PromotionProductsBlock(
                    title = mainList.promotionsProducts.bestsellers.firstOrNull()?.promotionTitle ?: "",
                    promotionProducts = mainList.promotionsProducts.bestsellers,
                    products = products.value,
                    bestsellers = bestsellers.value,
                    onProductCardClick = { component.openProductDetails(it.offerId, it.productId, null, null, null) },
                    onPrimaryActionClick = { offerId: String, _: Int ->
                        component.openTelviDex(OfferId(offerId.toLong()), null, null, null, null)
                    },
                    onFavoriteClick = { product ->
                        component.onFavoriteClick(product)
                    }
                )
            }

            item {
                // Novelty block, wired like the one above; its favorite handler is a method
                // reference with the same effect as the forwarding lambda there.
                PromotionProductsBlock(
                    title = mainList.promotionsProducts.novelty.firstOrNull()?.promotionTitle ?: "",
                    promotionProducts = mainList.promotionsProducts.novelty,
                    products = products.value,
                    bestsellers = bestsellers.value,
                    onProductCardClick = { component.openProductDetails(it.offerId, it.productId, null, null, null) },
                    onPrimaryActionClick = { offerId: String, _: Int ->
                        component.openTelviDex(OfferId(offerId.toLong()), null, null, null, null)
                    },
                    onFavoriteClick = component::onFavoriteClick
                )
            }
        }
    }
}
