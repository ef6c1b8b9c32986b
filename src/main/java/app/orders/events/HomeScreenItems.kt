package app.orders.events

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import banner.ClubsSection
import banner.ServiceMenu
import banner.SingleBrandBanner
import banner.SocialButtons
import banner.showBannerSection
import banner.showEvents
import app.eventfilter.EventsInfo
import catalog2.Banner
import home.club.ClubsContent

// Section items of homeScreenContent whose sections stand in banner/; each passes its taps to
// HomeActions as the item renderers (BannerListRenderer, BannerItemRenderer, EventsItemRenderer,
// ActionsRenderer, TrailingRenderer) do.

/** The banner list: a pager of banners, the selected one's text and the see-all button. */
@Composable
internal fun BannersItem(banners: State<List<Banner>>, component: HomeActions) {
    val bannerPager = rememberPagerState { banners.value.size }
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
    SingleBrandBanner(banner, BannerTapAdapter(component))
}

/** The club block: up to four club tiles and the club button. */
@Composable
internal fun ClubContentItem(clubContent: ClubsContent, component: HomeActions) {
    ClubsSection(clubContent, component::onClubClick, currentComposer, 0)
}

/** The events carousel; its button opens the events list. */
@Composable
internal fun MarksContentItem(marks: EventsInfo, component: HomeActions) {
    showEvents(marks, EventClickAdapter(component), component::onGarmeLixClick, currentComposer, 0x8)
}

/** The footer menu: company and club links. */
@Composable
internal fun SettingsItem(component: HomeActions) {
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
    SocialButtons(component::onWhatsappClick, component::onVkClick, component::onTelegramClick)
}
