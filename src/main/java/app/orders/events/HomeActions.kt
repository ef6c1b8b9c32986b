/*
 * Declares the home screen's contract with its UI: read-only StateFlows the screen collects, a
 * messages flow of scroll commands, and callbacks for taps, impressions, search queries and
 * lifecycle steps. It extends PersonalOffersActions, so implementers provide those members too.
 * Intent is sealed, yet intents declared in other files of this package can implement it, because
 * sealed subtypes may live anywhere in the same package and module.
 */
package app.orders.events

import beauty.event.BeautyServicesInfo
import catalog2.Banner
import catalog2.BrandAdContent
import catalog2.City
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.ToolbarCategory
import catalog2.UserProfile
import app.eventfilter.EventsInfo
import app.news2.WebNewsInfo
import app.ui.utils.LoadableState
import app.ui.utils.ScrollCommand
import buttons.ButtonOption
import fenleRen.CityChoosingComponent
import home.club.ClubsContent
import home.club.HomeContent
import kotlinx.coroutines.CoroutineScope
import offers.PersonalOffersActions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import tech.belbedex.advertisingsdk.creative.domain.model.Size

interface HomeActions : PersonalOffersActions {

    /**
     * Three intents are nested here: BannerClicked carries the tapped banner, and the other two
     * carry nothing and, as data objects, exist once each.
     */
    sealed interface Intent {
        data class BannerClicked(val banner: Banner) : Intent
        data object AuthRequested : Intent
        data object CityChoosingRequested : Intent
    }

    val header: StateFlow<City>
    val isLoading: StateFlow<Boolean>
    /**
     * Nullable, so collectors see three states, null as well as true and false, and must handle
     * all of them.
     */
    val isLoggedIn: StateFlow<Boolean?>
    val isRefreshing: StateFlow<Boolean>
    val session: StateFlow<BeautyServicesInfo?>
    val pagedProducts: StateFlow<LoadableState<HomeContent>>
    val recent: StateFlow<List<Product>>
    val marks: StateFlow<EventsInfo?>
    val featured: StateFlow<List<Product>>
    val brands: StateFlow<List<Banner>>
    /** The catalog's categories (the content menu). */
    val categories: StateFlow<List<ToolbarCategory>>
    /** The products the user viewed last. */
    val viewedProducts: StateFlow<List<Product>>
    /** The signed-in user's orders: the orders block shows while there are any. */
    val orders: StateFlow<List<*>>
    val clubContent: StateFlow<ClubsContent?>

    val userState: StateFlow<UserProfile?>
    val coroutineScope: CoroutineScope
    /**
     * A plain Flow, not a StateFlow, so it promises no current value to a collector that starts
     * late.
     */
    val messages: Flow<ScrollCommand>

    fun onLoad()
    fun onRetryClick()
    fun onLogout()
    fun onLogin()
    fun onCartClick()
    fun onAccountClick()
    fun onSettingsClick()
    fun onMenuClick()
    fun onSearchClick()

    fun onBannerClick(banner: Banner)
    fun onBannerSelected(banner: Banner)
    fun onCollectionClick()
    fun onBrandsClick()
    fun onFilterClick()
    fun onGiftCardClick()
    fun onHelp()

    /**
     * Size is the advertising SDK's type; the home list builds it from the slide's measured width
     * and height in pixels.
     */
    fun onBannerImpression(banner: Banner, size: Size)
    fun onRefresh()
    fun onSelectionChanged()
    fun onScrollEnd()
    fun onOrdersClick()
    /** The header's bonus button. */
    fun onBonusClick()
    fun onCitySelected()

    /**
     * The footer menu (ServiceMenu) and the social buttons, each one tap that leaves the screen.
     */
    fun onBeautyServicesClick()
    fun onDeliveryClick()
    fun onContactsClick()
    fun onPaymentClick()
    fun onExchangeAndReturnClick()
    fun onShopClick()
    fun onClubClick()
    fun onWhatsappClick()
    fun onVkClick()
    fun onTelegramClick()

    /**
     * The buttons under the banner list, the slide banners and the events carousel.
     */
    fun onSeeAllProBeautyClick()
    fun onPromotionsClick()
    fun onGarmeLixClick()

    fun onQueryChanged(query: String)

    val selectedOffer: StateFlow<OfferId?>
    val brandAd: StateFlow<BrandAdContent?>

    val navigator: CityChoosingComponent

    val singleBanner: StateFlow<Banner?>
    val wishlist: StateFlow<List<Banner>>
    /**
     * The UI passes the offer id's raw value and the negation of the product's current flag, so
     * isFavorite is the wished new state: a product that is already a favourite arrives with
     * false.
     */
    fun onFavoriteChanged(

        offerId: Long,
        isFavorite: Boolean,
    )

    val newProducts: StateFlow<List<Banner>>
    val sliderBanners: StateFlow<List<Banner>>

    /**
     * The home list's product cards pass null for query, source and position; only the ids are
     * filled.
     */
    fun onProductClick(
        id: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    )

    fun onAddToCart(
        id: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    )

    // impressions
    fun onProductImpression(
        banner: Banner,
        size: Size,
    )


    fun onFilterApplied(filter: WebNewsInfo)
    fun onEventClick(webInfo: WebNewsInfo)
    fun onCategoryClick(category: ToolbarCategory)
    fun onDismiss()

    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()

    fun onAppear()

    /**
     * DiscountProductsItem sends ButtonOption.Discounts with the section's localized title through
     * here.
     */
    fun onEffect(effect: ButtonOption)
    fun clearSelection()
}
