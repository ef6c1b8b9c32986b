package com.valnodor.mobileapp.features.main.presentation

import veltanix.TrackingCallback as AnalyticsService
import renvilor.RenviLor
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.childContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.orders.presentation.cart.CartComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import app.content.ToolbarCategoriesRepository
import deeplink.Deeplink
import app.di8.ComponentFactory
import domain.AuthStatusProvider
import catalog2.BooleanFlag
import domain.BundleId
import domain.FragranceId
import catalog2.ShopService
import domain.SkuId
import domain.SourceId
import domain.VariantId
import app.errors.ErrorHandler
import app.errors.safeRun
import app.external.ExternalAppService
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import com.arkivanov.decompose.router.stack.bringToFront
import navigation.bringToFrontAll
import app.news2.WebNewsInfo
import app.orders.OrderId
import app.orders.repository.MyOrdersRepository
import telvidex.TelviDexComponent
import telvidex.TelviDexPresenter
import telvidex.getTelviDexPresenter
import app.ui.utils.computed
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import app.ui.utils.stateOf
import app.deeplink.DeepLinkParser

/**
 * Hosts the bottom-tab stack and the short product details sheet. Deeplinks, tab taps and sheet
 * outputs are all routed here.
 */
internal class RealMainComponent(
    componentContext: ComponentContext,
    private val onOutput: (MainComponent.Output) -> Unit,
    private val componentFactory: ComponentFactory,
    private val analyticsService: AnalyticsService,
    private val externalAppService: ExternalAppService,
    private val errorHandler: ErrorHandler,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
    cartProductsHandler: ShopService,
    ordersRepository: MyOrdersRepository,
    private val authStatusProvider: AuthStatusProvider,
    bottomBarStatusService: BooleanFlag,
    private val weblinkParser: DeepLinkParser
) : MainComponent, ComponentContext by componentContext {
    /**
     * Tabs change only through this navigation. The childStack value below reflects its result.
     */
    private val stack = StackNavigation<ChildConfig>()
    /**
     * This is assigned in init, which runs after the childStack initializer. createChild must
     * therefore never read it, because the initial Home child is built before it is set.
     */
    private val store: TelviDexPresenter

    @Serializable
    private sealed interface ChildConfig {
        @Serializable
        data object Home : ChildConfig

        @Serializable
        data object Catalog : ChildConfig

        @Serializable
        data object Favorites : ChildConfig

        @Serializable
        data object Profile : ChildConfig

        @Serializable
        data object Cart : ChildConfig
    }

    override val cartCount = computed(cartProductsHandler.observeProfile().stateOf(this, errorHandler)) { cart ->
        cart.orDefault().itemsCount
    }

    /**
     * True as soon as the orders list holds at least one entry.
     */
    override val hasOrders = computed(ordersRepository.observeOrders().stateOf(this, errorHandler)) { orders ->
        orders.isNotEmpty()
    }

    override val bottomBarStatus = bottomBarStatusService.flagView

    /**
     * Home is the only child created at first. Every other tab is built by createChild when it is
     * first brought to the front.
     */
    override val childStack: StateFlow<ChildStack<*, MainComponent.Child>> = childStack(
        source = stack,
        serializer = ChildConfig.serializer(),
        initialConfiguration = ChildConfig.Home,
        childFactory = ::createChild
    ).let { stackValue ->
        stackValue.registerStackTag("Main")
        stackValue.observeWithLifecycle(componentContext.lifecycle)
    }

    init {
        // The key must be unique among this component's child contexts. Decompose rejects a second
        // child with the same key.
        val telviDexRequired = childContext("telviDexRequired")

        store = componentFactory.getTelviDexPresenter(telviDexRequired, ::onTelviDexComponentOutput)

        toolbarCategoriesRepository
            .getCategories()
            .stateOf(this, errorHandler)
    }

    private fun createChild(config: ChildConfig, componentContext: ComponentContext): MainComponent.Child =
        when (config) {
            ChildConfig.Home -> MainComponent.Child.Home(componentFactory.createHomeComponent(componentContext))
            ChildConfig.Catalog -> MainComponent.Child.Catalog(componentFactory.createCatalogComponent(componentContext))
            ChildConfig.Favorites -> MainComponent.Child.Favorites(componentFactory.createFavoritesComponent(componentContext))
            ChildConfig.Profile -> MainComponent.Child.Profile(componentFactory.createProfileComponent(componentContext))
            ChildConfig.Cart -> MainComponent.Child.Cart(componentFactory.createCartComponent(componentContext))
        }

    private fun onTelviDexComponentOutput(output: TelviDexComponent.Output) {
        when (output) {
            TelviDexComponent.Output.Click.Complete -> Unit
            TelviDexComponent.Output.Click.GoToCart -> showCart()
            // GoToComposite and Close both only collapse the sheet. Complete changes nothing here.
            TelviDexComponent.Output.Click.GoToComposite,
            TelviDexComponent.Output.Click.Close -> { store.isExpanded.value = false }

            is TelviDexComponent.Output.Click.ShadeSelect -> {
                updateProductSelection(
                    variantId = output.offerId,
                    skuId = output.skuId,
                    fragranceId = output.fragranceId,
                    sourceId = output.sourceId,
                    bundleId = output.bundleId
                )
            }
        }
    }

    override fun showProfile(expand: Boolean) {
        // The cast below expects Profile to be the active child after this call. If it is not, the
        // method returns without opening My Orders.
        stack.bringToFrontAll(ChildConfig.Home, ChildConfig.Profile)
        if (!expand) {
            // My Orders is opened only when expand is false.
            val profileComponent = childStack.value.active.instance as? Child.Profile ?: return
            profileComponent.component?.onMyOrdersClicked()
        }
    }

    override fun openProfileSection() {
        stack.bringToFrontAll(ChildConfig.Home, ChildConfig.Profile)
        val profileComponent = childStack.value.active.instance as? Child.Profile ?: return
        profileComponent.component?.onSelviVikClicked()
    }

    override fun onDeeplink(deeplink: Deeplink) {
        // External sites open outside the app and leave the tab stack untouched. A failure to open
        // is passed to errorHandler instead of being thrown.
        if (deeplink is Deeplink.ExternalSite) {
            safeRun(errorHandler) { externalAppService.openUrl(deeplink.url) }
            return
        }

        // Each branch brings its tab to the front before fetching the component. The getters
        // return null unless that tab is active, so reversing the order would skip the call.
        when (deeplink) {
            Deeplink.Home -> {
                stack.bringToFront(ChildConfig.Home)
                getHomeComponent()?.open()
            }
            Deeplink.Brands -> {
                stack.bringToFront(ChildConfig.Catalog)
                getCatalogComponent()?.openSearch()
            }
            is Deeplink.Brand -> {
                stack.bringToFront(ChildConfig.Catalog)
                getCatalogComponent()?.openCatalog(
                    brandCode = deeplink.brandCode,
                    sortCriterion = deeplink.sorting,
                    selectedCategoryCodes = deeplink.categoryCodes,
                    standardFilters = deeplink.standardFilters,
                    customFilters = deeplink.customFilters,
                    selectedNameplateCodes = deeplink.nameplateCodes,
                    selectedPromotionCodes = deeplink.promotionCodes,
                    priceFilter = deeplink.priceFilter
                )
            }
            is Deeplink.DiorBrand -> {
                stack.bringToFront(ChildConfig.Catalog)
                getCatalogComponent()?.showReviewDetails(deeplink.categories, deeplink.categoryCode, deeplink.line)
            }
            is Deeplink.Events -> {
                stack.bringToFront(ChildConfig.Home)
                getHomeComponent()?.openEvents(null)
            }
            is Deeplink.Event -> {
                stack.bringToFront(ChildConfig.Home)
                getHomeComponent()?.openEvents(deeplink.url)
            }
            is Deeplink.Promotions -> {
                stack.bringToFront(ChildConfig.Profile)
                getProfileComponent()?.onPromotionsClicked()
            }
            is Deeplink.Promotion -> {
                stack.bringToFront(ChildConfig.Profile)
                getProfileComponent()?.onLinkOpened(WebNewsInfo(deeplink.title, deeplink.url))
            }
            Deeplink.ProductsWithDiscount -> {
                stack.bringToFront(ChildConfig.Catalog)
                getCatalogComponent()?.openFilters()
            }
            is Deeplink.BeautyServices -> {
                stack.bringToFront(ChildConfig.Profile)
                getProfileComponent()?.onBrandClicked(deeplink.url)
            }
            Deeplink.Cart -> {
                stack.bringToFront(ChildConfig.Cart)
                getCartComponent()?.onDismiss()
            }
            is Deeplink.Category -> {
                stack.bringToFront(ChildConfig.Catalog)

                // With no category filters, every list becomes empty and priceFilter stays null.
                val deeplinkFilters = with(deeplink.categoryFilters) {
                    Deeplink.Category.Filters(
                        standardFilters = this?.standardFilters.orEmpty(),
                        customFilters = this?.customFilters.orEmpty(),
                        brandCodes = this?.brandCodes.orEmpty(),
                        nameplateCodes = this?.nameplateCodes.orEmpty(),
                        promotionCodes = this?.promotionCodes.orEmpty(),
                        priceFilter = this?.priceFilter
                    )
                }

                getCatalogComponent()?.addProductsToCart(
                    categoryCodes = deeplink.categoryCodes,
                    categoryFilters = deeplinkFilters,
                    sortCriterion = deeplink.sorting
                )
            }
            is Deeplink.Product -> {
                stack.bringToFront(ChildConfig.Catalog)
                // Only the offer id comes from the link. The other four arguments are always null.
                getCatalogComponent()?.showProductDetails(deeplink.offerId, null, null, null, null)
            }
            Deeplink.Club -> {
                stack.bringToFront(ChildConfig.Profile)
                getProfileComponent()?.onPopBack()
            }
            Deeplink.PaymentHelp -> {
                stack.bringToFront(ChildConfig.Profile)
                getProfileComponent()?.onAuthClicked()
            }
            Deeplink.Privileges -> {
                stack.bringToFront(ChildConfig.Profile)
                // Authorization is read once, when the link is handled. Signed-out users get
                // onEventsClicked, the same fallback used by Subscriptions, SelviVik and
                // Orders.
                val isAuth = authStatusProvider.isAuthorized.value
                if (isAuth) {
                    getProfileComponent()?.onPrivilegesClicked()
                } else {
                    getProfileComponent()?.onEventsClicked()
                }
            }
            Deeplink.Profile -> {
                stack.bringToFront(ChildConfig.Profile)
                getProfileComponent()?.onEventsClicked()
            }
            Deeplink.Favorites -> {
                stack.bringToFront(ChildConfig.Favorites)
                (childStack.value.active.instance as? Child.Favorites)?.component?.onStart()
            }
            Deeplink.Shops -> {
                stack.bringToFront(ChildConfig.Profile)
                getProfileComponent()?.onHelpClicked()
            }
            Deeplink.Catalog -> {
                stack.bringToFront(ChildConfig.Catalog)
                getCatalogComponent()?.goBack()
            }
            is Deeplink.Orders -> {
                stack.bringToFront(ChildConfig.Profile)

                val isAuth = authStatusProvider.isAuthorized.value
                val orderNumber = deeplink.orderId
                // A specific order opens only when an id is present and the user is authorized. An
                // authorized link without an id calls onCartClicked. A signed-out user gets
                // onEventsClicked whether or not an id is present.
                if (orderNumber != null && isAuth) {
                    getProfileComponent()?.onCodeEntered(OrderId(orderNumber))
                } else {
                    if (isAuth) {
                        getProfileComponent()?.onCartClicked()
                    } else {
                        getProfileComponent()?.onEventsClicked()
                    }
                }
            }

            Deeplink.Subscriptions -> {
                stack.bringToFront(ChildConfig.Profile)
                val isAuth = authStatusProvider.isAuthorized.value
                if (isAuth) {
                    getProfileComponent()?.onSubscriptionClicked()
                } else {
                    getProfileComponent()?.onEventsClicked()
                }
            }

            is Deeplink.Discounts -> {
                stack.bringToFront(ChildConfig.Catalog)
                getCatalogComponent()?.openNorneZa(
                    categoryFilters = deeplink.categoryFilters,
                    sortCriterion = deeplink.sorting
                )
            }

            is Deeplink.Novelty -> {
                stack.bringToFront(ChildConfig.Catalog)
                getCatalogComponent()?.openProductDetails(
                    categoryFilters = deeplink.categoryFilters,
                    sortCriterion = deeplink.sorting
                )
            }

            is Deeplink.All -> {
                stack.bringToFront(ChildConfig.Catalog)
                getCatalogComponent()?.openSubcategory(
                    categoryFilters = deeplink.categoryFilters,
                    sortCriterion = deeplink.sorting
                )
            }

            is Deeplink.SelviVik -> {
                stack.bringToFront(ChildConfig.Profile)
                val isAuth = authStatusProvider.isAuthorized.value
                if (isAuth) {
                    getProfileComponent()?.onSelviVikClicked()
                } else {
                    getProfileComponent()?.onEventsClicked()
                }
            }

            else -> Unit
        }

    }

    override fun openOrder(orderId: OrderId) {
        stack.bringToFront(ChildConfig.Profile)
        getProfileComponent()?.onCodeEntered(orderId)
    }

    override fun showCart() {
        stack.bringToFrontAll(ChildConfig.Home, ChildConfig.Cart)
        // The cast expects Cart to be active after bringToFrontAll. Otherwise onBack is not
        // called.
        val cartComponent = childStack.value.active.instance as? Child.Cart ?: return

        cartComponent.component?.onBack()
    }

    /**
     * Like the other child getters, this returns null whenever the active tab is a different one.
     */
    fun getCartComponent(): CartComponent? {
        return (childStack.value.active.instance as? Child.Cart)?.component
    }

    fun getCatalogComponent(): CatalogComponent? {
        return (childStack.value.active.instance as? Child.Catalog)?.component
    }

    override fun goBack() {
        stack.bringToFront(ChildConfig.Profile)
        getProfileComponent()?.onCartClicked()
    }

    override fun selectTab(tab: MainComponent.Tab) {
        // Each tab action runs before bringToFront below. It therefore reaches its component only
        // when that tab is already active, as on a repeat tap. On a switch from another tab the
        // getter returns null and only the switch happens.
        val config = when (tab) {
            MainComponent.Tab.Home -> {
                getHomeComponent()?.open()
                ChildConfig.Home
            }
            MainComponent.Tab.Category -> {
                getCatalogComponent()?.openBrands()
                ChildConfig.Catalog
            }
            MainComponent.Tab.Favourites -> {
                (childStack.value.active.instance as? Child.Favorites)?.component?.onStart()
                ChildConfig.Favorites
            }
            MainComponent.Tab.Profile -> {
                getProfileComponent()?.onEventsClicked()
                ChildConfig.Profile
            }
            MainComponent.Tab.Bag -> {
                // This is sent on every Bag selection, including a repeat tap on the active tab.
                analyticsService.send(RenviLor.openCartEvent)
                getCartComponent()?.onDismiss()
                ChildConfig.Cart
            }
        }

        stack.bringToFront(config)
    }

    fun getHomeComponent(): HomeComponent? = (childStack.value.active.instance as? Child.Home)?.component
    fun getProfileComponent(): ProfileComponent? = (childStack.value.active.instance as? Child.Profile)?.component

    // Choosing the same sku again increments reselectCount before the sku is stored.
    fun updateProductSelection(
        variantId: Long,
        skuId: SkuId,
        fragranceId: String?,
        sourceId: String?,
        bundleId: String?
    ) {
        val component = store
        // This reopens the sheet on every shade selection. Close and GoToComposite set it back to
        // false.
        component.isExpanded.value = true
        component.variantId.value = VariantId(variantId)
        // Selecting sku A, then A again, raises reselectCount from 0 to 1. Selecting A, then B,
        // then A leaves it at 0. Moving the comparison below the assignment would count every
        // selection.
        if (component.skuId.value == skuId) {
            component.reselectCount.value = component.reselectCount.value + 1
        }
        component.skuId.value = skuId
        // A null id clears any previous fragrance, source or bundle id rather than keeping the old
        // one.
        component.fragranceId.value = fragranceId?.let { FragranceId(it) }
        component.sourceId.value = sourceId?.let { SourceId(it) }
        component.bundleId.value = bundleId?.let { BundleId(it) }
    }

    override val store2: TelviDexComponent
        get() = store
}
