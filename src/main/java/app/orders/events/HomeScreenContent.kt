/*
 * Builds the home screen's lazy list as keyed sections in a fixed order, adding optional sections
 * only when their state holds data at the moment the builder runs. Values read in the builder
 * decide which items exist; values read inside an item's content decide what that item draws.
 * Taps, favourite toggles and impressions are forwarded to the HomeActions passed in. Stable keys
 * let scroll position and remembered item state follow a section when optional sections before it
 * appear or vanish.
 */
package app.orders.events

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import catalog2.Banner
import catalog2.BrandAdContent
import catalog2.OfferId
import catalog2.Product
import app.eventfilter.EventsInfo
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import buttons.ButtonOption
import banner.BrandAdBanner
import banner.SlideBannersContent
import banner.showProductList
import catalog2.ProductId
import home.club.ClubsContent

// Home screen sections; optional ones are added only when their data is present.
internal fun LazyListScope.homeScreenContent(
    banners: State<List<Banner>>,
    component: HomeActions,
    orders: State<List<*>>,
    singleBrand: State<Banner?>,
    discountProducts: State<List<Product>>,
    selectedOffer: State<OfferId?>,
    cartItems: State<List<*>>,
    brandAd: State<BrandAdContent?>,
    brandAdListState: LazyListState,
    newProducts: State<List<Product>>,
    sliderBanners: State<List<Banner>>,
    sliderListState: LazyListState,
    clubContent: State<ClubsContent?>,
    marks: State<EventsInfo?>,
    collections: State<List<*>>,
    collectionsListState: LazyListState,
) {
    // Every key here must stay unique, since a lazy list rejects a duplicate key.
    item(key = "banners") { BannersItem(banners, component) }
    if (orders.value.isNotEmpty()) {
        item(key = "orders") { OrdersItem(component, orders) }
    }
    item(key = "buttons") { ButtonsItem(component) }
    // Copied to a local so the null check smart-casts and the item captures the value read now.
    val singleBrandValue = singleBrand.value
    if (singleBrandValue != null) {
        item(key = "singleBrand") { SingleBrandItem(singleBrandValue, component) }
    }
    if (discountProducts.value.isNotEmpty()) {
        item(key = "discountProducts") {
            DiscountProductsItem(component, discountProducts, selectedOffer, cartItems)
        }
    }
    // The brand block needs a value and at least one brand product; a null value or an empty
    // product list drops it.
    val brandAdValue = brandAd.value
    if (brandAdValue != null && brandAdValue.brandProducts.isNotEmpty()) {
        // The cart list keeps only ProductId elements and turns each into its value's string; any
        // other element is dropped without notice.
        item(key = "brandAd") {
            // selectedOffer and cartItems are read inside the item content, so their changes
            // recompose this block. A tap on the block opens its brand (onBrandsClick).
            Box(Modifier.clickable(onClick = component::onBrandsClick)) { BrandAdBanner(
                brandAdValue,
                rememberPagerState { brandAdValue.brandBanners.size },
                selectedOffer.value,
                cartItems.value.filterIsInstance<ProductId>().map { it.value.toString() },
                component::onAddToCart,
                ProductClickAdapterV2(component),
                currentComposer,
                0,
            ) }
        }
    }
    // Unlike the brand block, this list gets the cart ids as ProductId objects, not strings.
    if (newProducts.value.isNotEmpty()) {
        item(key = "newProducts") {
            showProductList(
                newProducts.value,
                selectedOffer.value,
                cartItems.value.filterIsInstance<ProductId>(),
                { component.onProductClick(it.offerId, it.productId, null, null, null) },
                { component.onAddToCart(it.offerId, it.productId, null, null, null) },
                { component.onFavoriteChanged(it.offerId.value, !it.isFavorite) },
                { component.onCollectionClick() },
            )
        }
    }
    if (sliderBanners.value.isNotEmpty()) {
        item(key = "sliderBanner") {
            // The page count is read through a lambda, so it follows the current banner list size.
            val pager = rememberPagerState { sliderBanners.value.size }
            // Starts at zero and is set once layout measures the box.
            var shown by remember { mutableStateOf(IntSize.Zero) }
            Box(Modifier.onSizeChanged { shown = it }) {
                SlideBannersContent(
                    sliderBanners.value,
                    pager,
                    BannerTapAdapter(component),
                    component::onPromotionsClick,
                )
            }
            // The slide on show reports its impression, with the size it is drawn at.
            LaunchedEffect(pager.currentPage, shown) {
                // getOrNull covers a list that shrank under the pager: page index 2 with only two
                // banners left gives null, and nothing is reported.
                val banner = sliderBanners.value.getOrNull(pager.currentPage)
                // The zero check skips the first run before measuring; the effect's keys make
                // every page change or resize report again.
                if (banner != null && shown != IntSize.Zero) ProductFavoriteAdapter(component)(banner, Size(shown.width, shown.height))
            }
        }
    }
    item(key = "selviVik") { SelviVikItem(component) }
    item(key = "viewedProducts") { ViewedProductsItem(component) }
    item(key = "categories") { CategoriesItem(component) }
    // This item always exists, even when session is null; it then draws nothing, leaving an empty
    // entry in the list.
    item(key = "beautyServices") { component.session.collectAsState().value?.let { BeautyServicesItem(it, component) } }
    val clubContentValue = clubContent.value
    if (clubContentValue != null) {
        item(key = "clubContent") { ClubContentItem(clubContentValue, component) }
    }
    val marksValue = marks.value
    if (marksValue != null) {
        item(key = "marksContent") { MarksContentItem(marksValue, component) }
    }
    if (collections.value.isNotEmpty()) {
        item(key = "collections") { CollectionsItem(collectionsListState, component, collections) }
    }
    // The three footer sections are always present and always last.
    item(key = "giftCardContent") { GiftCardItem(component) }
    item(key = "settingsContent") { SettingsItem(component) }
    item(key = "socialMedias") { SocialMediasItem(component) }
}

/** The discounted products carousel; its button opens the discounted products. */
@Composable
internal fun DiscountProductsItem(
    component: HomeActions,
    discountProducts: State<List<Product>>,
    selectedOffer: State<OfferId?>,
    cartItems: State<List<*>>,
) {
    // Read during composition, since stringResource needs it; the title travels inside the effect
    // that the see-all button sends.
    val seeAll = stringResource(R.string.products_title_discount)
    // The card callbacks match the new products list; only the see-all button goes through
    // onEffect instead of onCollectionClick.
    showProductList(
        discountProducts.value,
        selectedOffer.value,
        cartItems.value.filterIsInstance<ProductId>(),
        { component.onProductClick(it.offerId, it.productId, null, null, null) },
        { component.onAddToCart(it.offerId, it.productId, null, null, null) },
        { component.onFavoriteChanged(it.offerId.value, !it.isFavorite) },
        { component.onEffect(ButtonOption.Discounts(seeAll)) },
    )
}
