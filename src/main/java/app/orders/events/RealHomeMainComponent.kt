/*
 * Backs the home screen's main page. It turns the cached HomeContent from HomeRepository into one
 * StateFlow per feed section, next to the city, session, profile, toolbar categories, viewed
 * products, orders count and tile banners from their own sources. Every feed-section flow is
 * derived from pagedProducts and started eagerly in the component's scope, so each already holds a
 * value when the screen first reads it. Most taps only emit a HomeActions.Intent through output.
 * Favourites, refresh, scroll-to-top, ad impressions and the support chats are handled here. The
 * city chooser is a child component in its own child context.
 */
package app.orders.events

import advertising.TechAdvertising
import analytics.EventHandler
import analytics2.AdImp
import app.banner.BannerSource
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.eventfilter.EventsInfo
import app.news2.WebNewsInfo
import app.ui.utils.LoadableState
import app.ui.utils.ScrollCommand
import app.ui.utils.lifecycleScope
import app.ui.utils.toState
import app.ui.utils.computed
import app.ui.utils.stateOf
import app.content.ToolbarCategoriesRepository
import app.orders.repository.MyOrdersRepository
import app.selections.BasketStore
import catalog2.CategoryCode
import catalog2.ToolbarCategory
import beauty.event.BeautyServicesInfo
import buttons.ButtonOption
import catalog2.Banner
import catalog2.BrandAdContent
import catalog2.City
import catalog2.CityDataSource
import catalog2.DataStream
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import catalog2.Profile
import catalog2.SearchQueryData
import catalog2.SessionFlowSource
import catalog2.ShopService
import catalog2.SourceData
import catalog2.UserProfile
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.childContext
import fenleRen.CityChoosingComponent
import fenleRen.RealFenleRenComponent
import home.HomeRepository
import home.club.ClubsContent
import home.club.HomeContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import me.brabebex.replica.decompose.observe
import profile.ProfileRepository
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import app.external.ExternalAppService
import tracker.TechTracker
import tracker.sendEvent
import veltanix.TrackingCallback

/**
 * The home tab's main screen: the feed from HomeRepository (one cached HomeContent, refreshed on
 * pull), the city in the header, the session, and the taps that leave the screen as
 * HomeActions.Intent outputs for RealHomeComponent.
 */
internal class RealHomeMainComponent(
    componentContext: ComponentContext,
    val output: (HomeActions.Intent) -> Unit,
    private val componentFactory: ComponentFactory,
    private val errorHandler: ErrorHandler,
    private val homeRepository: HomeRepository,
    private val bannerSource: BannerSource,
    sessionFlowSource: SessionFlowSource,
    profileRepository: ProfileRepository,
    citySource: CityDataSource,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    internal val analyticsHandler: EventHandler,
    internal val analyticsEventHandler: app.events2.EventHandler,
    shopService: ShopService,
    dataStream: DataStream,
    trackingCallback: TrackingCallback,
    techAdvertising: TechAdvertising,
    private val techTracker: TechTracker,
    debugModeStatusSource: DebugModeStatusProvider,
    private val externalAppService: ExternalAppService,
    ordersRepository: MyOrdersRepository,
    basketStore: BasketStore,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
) : ComponentContext by componentContext, HomeActions {

    /**
     * Every stateIn and launch below runs in this scope.
     */
    override val coroutineScope: CoroutineScope = lifecycleScope

    /**
     * The repository's single HomeContent source. onLoad calls its revalidate, onRetryClick its
     * refresh, and onRefresh calls getData with a forced refresh.
     */
    private val content = homeRepository.getMutex()

    /**
     * Built from content with this component and errorHandler; every feed-section flow below reads
     * it.
     */
    override val pagedProducts: StateFlow<LoadableState<HomeContent>> = content.toState(this, errorHandler)

    /**
     * Maps each state to the selected part of its data, or to null while there is no data. The
     * initial value is computed from the current state, so the flow holds a value before the first
     * emission.
     */
    private fun <T> section(select: (HomeContent) -> T): StateFlow<T?> =
        pagedProducts.map { state -> state.data?.let(select) }
            .stateIn(coroutineScope, SharingStarted.Eagerly, pagedProducts.value.data?.let(select))

    /**
     * Works like section, except that missing HomeContent gives an empty list instead of null.
     */
    private fun <T> listSection(select: (HomeContent) -> List<T>): StateFlow<List<T>> =
        pagedProducts.map { state -> state.data?.let(select).orEmpty() }
            .stateIn(coroutineScope, SharingStarted.Eagerly, pagedProducts.value.data?.let(select).orEmpty())

    /**
     * Marks only a first load: once data is present, a reload keeps this false. For example,
     * loading with data null gives true, and loading over earlier data gives false.
     */
    override val isLoading: StateFlow<Boolean> =
        pagedProducts.map { it.loading && it.data == null }
            .stateIn(coroutineScope, SharingStarted.Eagerly, pagedProducts.value.loading)

    /**
     * Set by onRefresh and cleared in its finally block, so it drops whether the reload succeeds,
     * fails or is cancelled.
     */
    override val isRefreshing = MutableStateFlow(false)

    // Until a city is chosen the header shows Moscow, the app's default city.
    override val header: StateFlow<City> =
        citySource.selectedCity.map { it ?: City.moscow }
            .stateIn(coroutineScope, SharingStarted.Eagerly, citySource.selectedCity.value ?: City.moscow)

    /**
     * Passed through from the session source. onLogin treats only true as signed in, so both null
     * and false lead to the auth request.
     */
    override val isLoggedIn: StateFlow<Boolean?> = sessionFlowSource.userFlow

    /**
     * Only a FullProfile yields a user; any other profile data, or none, gives null. The value
     * starts at null until the profile source emits.
     */
    override val userState: StateFlow<UserProfile?> =
        profileRepository.flow.observe(lifecycle).stateFlow
            .map { (it.data as? Profile.FullProfile)?.userProfile }
            .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Each feed section reads one field of HomeContent. List sections fall back to an empty list
     * and single sections to null.
     */
    override val brands: StateFlow<List<Banner>> = listSection { it.bannersContent.banners }
    override val sliderBanners: StateFlow<List<Banner>> = listSection { it.slideBannersContent.banners }
    override val singleBanner: StateFlow<Banner?> = section { it.singleBrand }
    override val brandAd: StateFlow<BrandAdContent?> = section { it.brandAdContent }
    override val featured: StateFlow<List<Product>> = listSection { it.discountProductsContent.productList }
    override val recent: StateFlow<List<Product>> = listSection { it.newProductsContent.productList }
    override val marks: StateFlow<EventsInfo?> = section { it.eventsInfo }
    override val clubContent: StateFlow<ClubsContent?> = section { it.clubsContent }
    override val session: StateFlow<BeautyServicesInfo?> = section { it.beautyServices }
    /**
     * Toolbar categories come from their own source, not from the feed; a missing list reads as
     * empty.
     */
    override val categories: StateFlow<List<ToolbarCategory>> =
        computed(toolbarCategoriesRepository.toolbarCategoriesReplica.stateOf(this, errorHandler)) { it.data.orEmpty() }
    /**
     * The basket store's flow backs viewedProducts, and onRefresh refreshes it.
     */
    private val viewed = basketStore.stateFlow
    override val viewedProducts: StateFlow<List<Product>> = computed(viewed.stateOf(this, errorHandler)) { it.data.orEmpty() }
    /**
     * Held in a field so that onRefresh can refresh it next to the viewed products.
     */
    private val ordersCount = ordersRepository.observeOrders()

    // One entry an order, from the orders count (as the main screen's has-orders flag reads it).
    override val orders: StateFlow<List<*>> =
        computed(ordersCount.stateOf(this, errorHandler)) { List(it.data?.total ?: 0) { n -> n } }

    // The home tile banners, paged from BannerSource.
    override val wishlist: StateFlow<List<Banner>> =
        bannerSource.getBannerState().observe(lifecycle).stateFlow
            .map { it.data.orEmpty() }
            .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    // The new products are Products (recent); no banner list stands for them.
    override val newProducts: StateFlow<List<Banner>> = MutableStateFlow(emptyList())

    // The offer whose details are loading, or null, for the product cards to mark.
    override val selectedOffer: StateFlow<OfferId?> = dataStream.stream

    init {
        // Each resume of the home screen tracks a visit.
        lifecycle.subscribe(LifecycleObserver(lifecycle, this))
    }

    /**
     * The channel has unlimited capacity, so trySend never suspends. Each command reaches one
     * collector of messages.
     */
    private val scrollCommands = Channel<ScrollCommand>(Channel.UNLIMITED)
    override val messages: Flow<ScrollCommand> = scrollCommands.receiveAsFlow()

    /**
     * The city chooser runs in the child context keyed cityChoosing. Its inputs go to an
     * ActionDispatcher built over this component.
     */
    override val navigator: CityChoosingComponent = RealFenleRenComponent(
        componentContext = childContext(key = "cityChoosing"),
        onInput = ActionDispatcher(this),
        componentFactory = componentFactory,
    )

    /**
     * Searches the new products first and then the discounted ones, returning the first product
     * whose offer id matches. It returns null when no data is loaded or no product matches.
     */
    private fun findProduct(offerId: Long): Product? = pagedProducts.value.data?.let { data ->
        (data.newProductsContent.productList + data.discountProductsContent.productList)
            .firstOrNull { it.offerId.value == offerId }
    }

    /**
     * Loading only asks the source to revalidate, while a retry asks it to refresh.
     */
    override fun onLoad() = content.revalidate()

    override fun onRetryClick() = content.refresh()

    /**
     * Refreshes the orders count and the viewed products without waiting, then forces a content
     * reload in a coroutine. Failures of that reload go to errorHandler through safeLaunch.
     */
    override fun onRefresh() {
        isRefreshing.value = true
        ordersCount.refresh()
        viewed.refresh()
        coroutineScope.safeLaunch(errorHandler) {
            try {
                content.getData(forceRefresh = true)
            } finally {
                isRefreshing.value = false
            }
        }
    }

    // Back on the main screen scrolls the feed to its top.
    override fun onLogout() {
        // The result of trySend is ignored. Nothing here closes the channel, and with unlimited
        // capacity the send does not wait.
        scrollCommands.trySend(ScrollCommand.ScrollToTop())
    }

    // A signed-in user's greeting opens the bonus card, as the header's bonus button does.
    override fun onLogin() = if (isLoggedIn.value == true) onBonusClick() else output(HomeActions.Intent.AuthRequested)
    override fun onCitySelected() = output(HomeActions.Intent.CityChoosingRequested)
    override fun onSearchClick() = output(SearchRequested)
    override fun onOrdersClick() = output(MyOrdersRequested)
    override fun onBonusClick() = output(LoyaltyProgramRequested)
    override fun onSelviVikClick() = output(SelviVikRequested)
    // The toolbar's city title.
    override fun onAccountClick() = output(HomeActions.Intent.CityChoosingRequested)
    override fun onGiftCardClick() = output(GiftCardsRequested)
    override fun onHelp() = output(FaqRequested)
    override fun onCollectionClick() = output(NewProductsRequested)
    /**
     * Filter, menu and settings taps do nothing on this screen.
     */
    override fun onFilterClick() = Unit
    override fun onMenuClick() = Unit
    override fun onCartClick() = output(CartRequested)
    override fun onSettingsClick() = Unit

    override fun onBeautyServicesClick() = output(BeautyServicesRequested)
    override fun onDeliveryClick() = output(DeliveryRequested)
    override fun onContactsClick() = output(ContactsRequested)
    override fun onPaymentClick() = output(PaymentHelpRequested)
    override fun onExchangeAndReturnClick() = output(ExchangeAndReturnRequested)
    override fun onShopClick() = output(ShopRequested)
    override fun onClubClick() = output(ClubRequested)
    /**
     * The banner list's see-all button opens the beauty services, the same request
     * onBeautyServicesClick sends.
     */
    override fun onSeeAllProBeautyClick() = output(BeautyServicesRequested)
    override fun onPromotionsClick() = output(PromotionsRequested)
    override fun onGarmeLixClick() = output(GarmeLixRequested)

    // The support chats open in their own apps.
    override fun onWhatsappClick() = externalAppService.openWhatsApp()
    override fun onVkClick() = externalAppService.openVk()
    override fun onTelegramClick() = externalAppService.openTelegram()

    override fun onBrandsClick() {
        // Does nothing while the feed has no brand ad; otherwise it requests that brand by its
        // code.
        brandAd.value?.let { output(BrandRequested(it.brandCode)) }
    }

    override fun onBannerClick(banner: Banner) = output(HomeActions.Intent.BannerClicked(banner))
    /**
     * Selecting a banner in the pager is handled exactly like a click on it.
     */
    override fun onBannerSelected(banner: Banner) = onBannerClick(banner)

    override fun onEventClick(webInfo: WebNewsInfo) = output(EventRequested(webInfo))
    /**
     * The toolbar category's code value is wrapped again as a catalog CategoryCode.
     */
    override fun onCategoryClick(category: ToolbarCategory) = output(CategoryRequested(CategoryCode(category.code.value)))
    /**
     * A web filter arrives as WebNewsInfo and leaves as a promotion request.
     */
    override fun onFilterApplied(filter: WebNewsInfo) = output(PromotionRequested(filter))

    // Shown banners report their impressions to the ad tracker by their placement code.
    override fun onBannerImpression(banner: Banner, size: Size) {
        // The impression carries the banner's content url, the shown width and height, the
        // banner's link and its title. The remaining fields are null.
        techTracker.sendEvent(AdImp(banner.contentUrl, size.width, size.height, banner.url, null, banner.title, null, null))
    }

    /**
     * Product impressions are reported exactly as banner impressions.
     */
    override fun onProductImpression(banner: Banner, size: Size) = onBannerImpression(banner, size)

    override fun onProductClick(
        id: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    ) = output(ProductDetailsRequested(id, productId, query, source, position))

    /**
     * The cart icon does not add to the cart here; it emits TelviDexRequested with the same five
     * arguments.
     */
    override fun onAddToCart(
        id: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    ) = output(TelviDexRequested(id, productId, query, source, position))

    /**
     * Looks the product up in the feed first, then among the viewed products, and does nothing for
     * an unknown offer id. The update runs through favoriteJobLauncher keyed by product id, with
     * failures going to errorHandler.
     */
    override fun onFavoriteChanged(offerId: Long, isFavorite: Boolean) {
        val product = findProduct(offerId) ?: viewedProducts.value.firstOrNull { it.offerId.value == offerId } ?: return
        favoriteJobLauncher.safeLaunch(product.productId, errorHandler) {
            homeRepository.updateFavoriteProduct(product.productId, isFavorite)
        }
    }

    /**
     * Maps each shortcut option to its intent without passing the option's name on.
     * ExtraordinaryCollection is a new instance on each tap, while the other three are single
     * objects.
     */
    override fun onEffect(effect: ButtonOption) = when (effect) {
        is ButtonOption.ExtraordinaryCollection -> output(ExtraordinaryCollection())
        is ButtonOption.GarmeLix -> output(GarmeLixRequested)
        is ButtonOption.Discounts -> output(ProductsWithDiscountRequested)
        is ButtonOption.Ecsclusive -> output(Ecsclusive)
    }

    /**
     * Selection, query, dismiss, lifecycle and appear callbacks are no-ops on this screen.
     */
    override fun onSelectionChanged() = Unit
    // The feed's end loads the next page of the home tiles.
    override fun onScrollEnd() = bannerSource.getBannerState().loadNext()
    override fun onQueryChanged(query: String) = Unit
    override fun onDismiss() = Unit
    override fun clearSelection() = Unit
    override fun onStart() = Unit
    override fun onResume() = Unit
    override fun onPause() = Unit
    override fun onStop() = Unit
    override fun onAppear() = Unit
}
