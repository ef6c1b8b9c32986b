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
import androidx.compose.runtime.currentComposer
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
    selectedOffer: State<OfferId>,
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
    // Calls run in display order. Keys must be unique in this list, or Compose throws. They also
    // keep each item's state attached when optional sections appear or disappear.
    item(key = "banners") { BannersItem(banners, component) }
    // Conditions read State.value while the list is built, so changes to these states rebuild the
    // set of sections.
    if (orders.value.isNotEmpty()) {
        item(key = "orders") { OrdersItem(component, orders) }
    }
    item(key = "buttons") { ButtonsItem(component) }
    // Copied into a local because State.value cannot be smart-cast after the null check.
    val singleBrandValue = singleBrand.value
    if (singleBrandValue != null) {
        item(key = "singleBrand") { SingleBrandItem(singleBrandValue, component) }
    }
    if (discountProducts.value.isNotEmpty()) {
        item(key = "discountProducts") {
            DiscountProductsItem(component, discountProducts, selectedOffer, cartItems)
        }
    }
    val brandAdValue = brandAd.value
    // Shown only when content exists and has at least one product. A non-null block with an empty
    // product list is skipped.
    if (brandAdValue != null && brandAdValue.brandProducts.isNotEmpty()) {
        item(key = "brandAd") {
            // selectedOffer and cartItems are read inside the item content, so their changes
            // recompose this block.
            BrandAdBanner(
                brandAdValue,
                rememberPagerState { brandAdValue.brandBanners.size },
                selectedOffer.value,
                cartItems.value.filterIsInstance<String>(),
                component,
                ProductClickAdapterV2(component),
                currentComposer,
                0,
            )
        }
    }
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
            SlideBannersContent(
                sliderBanners.value,
                rememberPagerState { sliderBanners.value.size },
                BannerTapAdapter(component),
                component::onPromotionsClick,
            )
        }
    }
    // Personal offers, gift card, settings and social media sections are always present, whatever
    // data is loaded.
    item(key = "selviVik") { SelviVikItem(component) }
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
    item(key = "giftCardContent") { GiftCardItem(component) }
    item(key = "settingsContent") { SettingsItem(component) }
    item(key = "socialMedias") { SocialMediasItem(component) }
}
