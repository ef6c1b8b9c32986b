/*
 * Composable sections of the home feed, each taking HomeActions and turning its taps into calls on
 * it. Most sections hand drawing to banner-package renderers. Where a renderer expects its own
 * listener type, the component is wrapped in an adapter: BannerSelectAdapter, BannerTapAdapter or
 * EventClickAdapter. The rest draw with plain Compose. Sections backed by data read a State or
 * collect a StateFlow from the component, so they recompose when it changes. ViewedProductsItem
 * and CategoriesItem draw nothing while their lists are empty.
 */
package app.orders.events

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import app.catalog.ui4.ProductCard
import app.toolbar.CategoryChip
import catalog2.PositionData
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import app.widgets.AppButton
import app.widgets.ButtonStyle
import banner.EmptyState
import banner.renderHomeButtons
import buttons.ButtonOption
import coil.compose.AsyncImage
import banner.ClubsSection
import banner.ServiceMenu
import banner.SingleBrandBanner
import banner.SocialButtons
import banner.showBannerSection
import banner.showEvents
import app.eventfilter.EventsInfo
import catalog2.Banner
import home.club.ClubsContent
import beauty.event.BeautyServicesInfo

// Section items of homeScreenContent whose sections stand in banner/; each passes its taps to
// HomeActions as the item renderers (BannerListRenderer, BannerItemRenderer, EventsItemRenderer,
// ActionsRenderer, TrailingRenderer) do.

/** The banner list: a pager of banners, the selected one's text and the see-all button. */
@Composable
internal fun BannersItem(banners: State<List<Banner>>, component: HomeActions) {
    // The page count is read from banners inside the lambda, so the pager follows the list's
    // current size as it grows or shrinks.
    val bannerPager = rememberPagerState { banners.value.size }
    // showBannerSection takes the composer and a flags value as explicit last arguments, so both
    // are passed from here. Its see-all button reports onSeeAllProBeautyClick.
    showBannerSection(
        stringResource(R.string.app_showcase_banner_list_title),
        banners.value,
        bannerPager,
        BannerSelectAdapter(component),
        component::onSeeAllProBeautyClick,
        currentComposer,
        0x40,
    )
}

@Composable
internal fun SingleBrandItem(banner: Banner, component: HomeActions) {
    // The single-brand banner gets its tap listener through BannerTapAdapter built over the
    // component.
    SingleBrandBanner(banner, BannerTapAdapter(component))
}

/** The club block: up to four club tiles and the club button. */
@Composable
internal fun ClubContentItem(clubContent: ClubsContent, component: HomeActions) {
    // Club taps go straight to onClubClick; the composer and a zero flags value are passed
    // explicitly.
    ClubsSection(clubContent, component::onClubClick, currentComposer, 0)
}

/** The events carousel; its button opens the events list. */
@Composable
internal fun MarksContentItem(marks: EventsInfo, component: HomeActions) {
    // Event taps go through EventClickAdapter and the section's button calls onGarmeLixClick. The
    // composer and a fixed flags value are passed explicitly.
    showEvents(marks, EventClickAdapter(component), component::onGarmeLixClick, currentComposer, 0x8)
}

/** The footer menu: company and club links. */
@Composable
internal fun SettingsItem(component: HomeActions) {
    // Each menu entry maps to one component method of the same name. The FAQ entry is the only
    // exception and goes to onHelp.
    ServiceMenu(
        onGiftCardClick = component::onGiftCardClick,
        onBeautyServicesClick = component::onBeautyServicesClick,
        onDeliveryClick = component::onDeliveryClick,
        onContactsClick = component::onContactsClick,
        onPaymentClick = component::onPaymentClick,
        onExchangeAndReturnClick = component::onExchangeAndReturnClick,
        onFaqClick = component::onHelp,
        onShopClick = component::onShopClick,
        onClubClick = component::onClubClick,
    )
}

@Composable
internal fun SocialMediasItem(component: HomeActions) {
    // Passed positionally, in this order: WhatsApp, VK, Telegram.
    SocialButtons(component::onWhatsappClick, component::onVkClick, component::onTelegramClick)
}

/** The user's orders: the block's button opens the orders list. */
@Composable
internal fun OrdersItem(component: HomeActions, orders: State<List<*>>) {
    // The orders state is not read here, so the block shows the same button whatever the count.
    AppButton(
        text = stringResource(R.string.my_orders_title),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        onClick = component::onOrdersClick,
        style = ButtonStyle.Secondary,
    )
}

/** The four shortcut buttons; each tap reports the button's option with its label. */
@Composable
internal fun ButtonsItem(component: HomeActions) {
    // The labels are resolved on each composition, so the tapped name is compared with the current
    // locale's strings.
    val labels = listOf(R.string.home_button_1, R.string.home_button_2, R.string.home_button_3, R.string.home_button_4)
        .map { stringResource(it) }
    // The option is chosen by comparing the tapped name with the labels. A match on one of the
    // first three gives that option; any other name, including one equal to the fourth label,
    // gives Ecsclusive. For example, a name equal to labels[1] sends GarmeLix(name).
    renderHomeButtons { name ->
        component.onEffect(
            when (name) {
                labels[0] -> ButtonOption.ExtraordinaryCollection(name)
                labels[1] -> ButtonOption.GarmeLix(name)
                labels[2] -> ButtonOption.Discounts(name)
                else -> ButtonOption.Ecsclusive(name)
            }
        )
    }
}

/** The personal offers block. */
@Composable
internal fun SelviVikItem(component: HomeActions) {
    // The personal-offers block is drawn by the EmptyState renderer, and its tap reports
    // onSelviVikClick.
    EmptyState(onClick = component::onSelviVikClick)
}

/** A row of collection tiles (banners): image and title; a tap opens the tile's link. */
@Composable
internal fun CollectionsItem(listState: LazyListState, component: HomeActions, collections: State<List<*>>) {
    LazyRow(state = listState, modifier = Modifier.padding(vertical = 16.dp)) {
        // The list is untyped, so only its Banner entries become tiles and every other element is
        // skipped.
        items(collections.value.filterIsInstance<Banner>()) { banner ->
            Column(Modifier.width(160.dp).clickable { component.onBannerClick(banner) }.padding(8.dp)) {
                // The image is cropped to a square as wide as the tile's content, which is the 160
                // dp tile less its 8 dp padding on each side.
                AsyncImage(
                    model = banner.contentUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                    contentScale = ContentScale.Crop,
                )
                // Titles are cut at two lines.
                Text(banner.title, color = CustomTheme.colors.text.primary, style = CustomTheme.typography.body.regular, maxLines = 2)
            }
        }
    }
}

/** The gift card block: the card's picture and title; a tap opens the gift cards. */
@Composable
internal fun GiftCardItem(component: HomeActions) {
    Column(
        Modifier.fillMaxWidth().clickable(onClick = component::onGiftCardClick).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A fixed drawable; no feed data is shown in this block.
        Image(painterResource(R.drawable.img_gift_card_type0), null, Modifier.fillMaxWidth())
        Text(stringResource(R.string.info_menu_gift_cards), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.title.small)
    }
}

/** The beauty services block: its services' titles; a tap opens the beauty services. */
@Composable
internal fun BeautyServicesItem(services: BeautyServicesInfo, component: HomeActions) {
    Column(Modifier.fillMaxWidth().clickable(onClick = component::onBeautyServicesClick).padding(16.dp)) {
        Text(stringResource(R.string.textBeautyServices), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.title.small)
        // When the services list is null, only the heading is drawn.
        services.services.orEmpty().forEach {
            Text(it.title, color = CustomTheme.colors.text.secondary, style = CustomTheme.typography.body.regular)
        }
    }
}

/** The products the user viewed last, as cards; a card opens its product. */
@Composable
internal fun ViewedProductsItem(component: HomeActions) {
    // Collected here, so the block recomposes whenever the viewed products change.
    val products = component.viewedProducts.collectAsState().value
    // With no viewed products the whole block, heading included, takes no space.
    if (products.isEmpty()) return
    Column(Modifier.padding(vertical = 16.dp)) {
        Text(stringResource(R.string.home_viewed_products_title), Modifier.padding(horizontal = 16.dp), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.title.small)
        LazyRow(contentPadding = PaddingValues(8.dp)) {
            // Positions are list indexes written as text, starting at 0, yet the handlers pass
            // null for query, source and position. The card's own callback arguments are ignored:
            // each handler uses the product captured here. The favourite handler sends that
            // product's offer id with the opposite of its current flag.
            itemsIndexed(products) { index, product ->
                ProductCard(
                    product = product,
                    searchQuery = null,
                    source = null,
                    position = PositionData(index.toString()),
                    sendSelectedOffer = null,
                    cartProductIds = emptyList(),
                    onFavoriteIconClick = { _, _ -> component.onFavoriteChanged(product.offerId.value, !product.isFavorite) },
                    onProductCardClick = { _, _, _, _, _ -> component.onProductClick(product.offerId, product.productId, null, null, null) },
                    onCartIconClick = { _, _, _, _, _ -> component.onAddToCart(product.offerId, product.productId, null, null, null) },
                    modifier = Modifier.padding(horizontal = 8.dp).width(264.dp),
                )
            }
        }
    }
}

/** The catalog's categories as chips; a chip opens its category. */
@Composable
internal fun CategoriesItem(component: HomeActions) {
    val categories = component.categories.collectAsState().value
    // With no categories loaded, the chip row takes no space.
    if (categories.isEmpty()) return
    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each chip passes its own category to onCategoryClick.
        items(categories) { CategoryChip(it, component::onCategoryClick) }
    }
}
