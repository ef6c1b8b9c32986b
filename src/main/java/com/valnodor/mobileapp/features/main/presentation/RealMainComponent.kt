/*
 * Runs the main tabbed screen as a Decompose child stack of five tab configurations, with a
 * TelviDex presenter held beside it in its own child context. Tab selections, deeplinks, order and
 * cart requests and TelviDex outputs are handled the same way: a configuration is brought to the
 * front of the stack, and then a method is called on whatever component `childStack` reports as
 * active. The tab getters (`homeComponent`, `catalogComponent`, `profileComponent`,
 * `cartComponent`) return a component only while that tab is the active child. A call made before
 * the stack switches therefore reaches the tab only if it was already in front. Cart count, order
 * presence and the bottom bar flag are exposed as state built from the injected services. TelviDex
 * product choices are written into the presenter's state fields.
 */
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
import com.valnodor.mobileapp.features.main.presentation.MainComponent.Child
import app.di8.ComponentFactory
import domain.AuthStatusProvider
import catalog2.BooleanFlag
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.ShopService
import catalog2.SourceData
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
import app.orders.filters.MainEventHandler
import app.ui.utils.attachName
import app.ui.utils.computed
import app.ui.utils.stateOf
import app.ui.utils.toStateFlow
import com.valnodor.mobileapp.features.catalog.createCatalogComponent
import com.valnodor.mobileapp.features.favorites.createFavoritesComponent
import com.valnodor.mobileapp.features.home.createHomeComponent
import com.valnodor.mobileapp.features.orders.createCartComponent
import com.valnodor.mobileapp.features.profile.createProfileComponent
import app.deeplink.DeepLinkParser

/**
 * `ComponentContext` is delegated to the given context, so `lifecycle`, `childContext` and
 * `childStack` inside this class act on the host's context. The repository, shop service and flag
 * parameters are not stored as fields; they are read only while properties and `init` run.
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
    internal val weblinkParser: DeepLinkParser
) : MainComponent, ComponentContext by componentContext {
    /**
     * Single navigation source for `childStack`. Each handler below sends a command here and then
     * reads `childStack.value.active` right away, so it relies on the stack having switched by the
     * time of that read.
     */
    internal val stack = StackNavigation<ChildConfig>()
    /**
     * Assigned exactly once in `init`. `onTelviDexComponentOutput`, `updateProductSelection` and
     * `store2` all use this same instance.
     */
    private val store: TelviDexPresenter

    /**
     * Serializable so that `childStack` can save and restore the stack through
     * `ChildConfig.serializer()`. Each object maps to exactly one `Child` in `createChild`.
     */
    @Serializable
    internal sealed interface ChildConfig {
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

    /**
     * When the loaded value carries no data, the count reads as 0 rather than null.
     */
    override val cartCount = computed(cartProductsHandler.getShortCartCount().stateOf(this, errorHandler)) { count ->
        count.data ?: 0
    }

    /**
     * True as soon as the orders count is at least one.
     */
    override val hasOrders = computed(ordersRepository.observeOrders().stateOf(this, errorHandler)) { orders ->
        (orders.data?.total ?: 0) > 0
    }

    /**
     * Passed through unchanged from `bottomBarStatusService.flagView`; this component never writes
     * it.
     */
    override val bottomBarStatus = bottomBarStatusService.flagView

    /**
     * The stack starts with Home only. A tab's child is created by `createChild` the first time
     * its config is brought to the front, and it stays on the stack while other tabs are in front.
     * The stack is named "Main" and turned into a `StateFlow` bound to this component's lifecycle.
     */
    override val childStack: StateFlow<ChildStack<*, MainComponent.Child>> = childStack(
        source = stack,
        serializer = ChildConfig.serializer(),
        initialConfiguration = ChildConfig.Home,
        childFactory = ::createChild
    ).also { it.attachName("Main") }.toStateFlow(lifecycle)

    init {
        // The presenter gets its own child context under the key "telviDexRequired", separate from
        // the tab stack. Its existence therefore does not depend on which tab is active.
        val telviDexRequired = childContext("telviDexRequired")

        // Presenter outputs come back through `onTelviDexComponentOutput`, which may switch tabs
        // (`showCart`) or write into this same `store`.
        store = componentFactory.getTelviDexPresenter(telviDexRequired, MainEventHandler(this), ::onTelviDexComponentOutput)

        toolbarCategoriesRepository
            .toolbarCategoriesReplica
            .stateOf(this, errorHandler)
    }

    /**
     * Called by `childStack` for each config it instantiates. Every tab receives a handler built
     * around `this`, so its outputs route back into this component.
     */
    private fun createChild(config: ChildConfig, componentContext: ComponentContext): MainComponent.Child =
        when (config) {
            ChildConfig.Home -> MainComponent.Child.Home(componentFactory.createHomeComponent(componentContext, HomeOutputHandler(this)))
            ChildConfig.Catalog -> MainComponent.Child.Catalog(componentFactory.createCatalogComponent(componentContext, CatalogOutputHandler(this)))
            ChildConfig.Favorites -> MainComponent.Child.Favorites(componentFactory.createFavoritesComponent(componentContext, CatalogEventHandler(this)))
            ChildConfig.Profile -> MainComponent.Child.Profile(componentFactory.createProfileComponent(componentContext, MainOutputConsumer(this)))
            ChildConfig.Cart -> MainComponent.Child.Cart(componentFactory.createCartComponent(componentContext, MainOutputRouter(this)))
        }

    /**
     * `Complete` does nothing. `GoToComposite` and `Close` both collapse the presenter.
     * `ShadeSelect` is mapped onto `updateProductSelection` field by field: skuId becomes
     * productId, fragranceId becomes query, sourceId becomes source, and bundleId becomes
     * position.
     */
    private fun onTelviDexComponentOutput(output: TelviDexComponent.Output) {
        when (output) {
            TelviDexComponent.Output.Click.Complete -> Unit
            TelviDexComponent.Output.Click.GoToCart -> showCart()
            TelviDexComponent.Output.Click.GoToComposite,
            TelviDexComponent.Output.Click.Close -> { store.isExpanded.value = false }

            is TelviDexComponent.Output.Click.ShadeSelect -> {
                updateProductSelection(
                    offerId = output.offerId,
                    productId = output.skuId,
                    query = output.fragranceId,
                    source = output.sourceId,
                    position = output.bundleId
                )
            }
        }
    }

    override fun showProfile(expand: Boolean) {
        // The cast below expects Profile to be the active child after this call. If it is not, the
        // method returns without opening the personal data.
        stack.bringToFrontAll(ChildConfig.Home, ChildConfig.Profile)
        // With expand true, the only effect of the call is the tab switch.
        if (!expand) {
            // The personal data (a new customer's to fill in) is opened only when expand is false.
            val profileComponent = childStack.value.active.instance as? Child.Profile ?: return
            profileComponent.component?.onMyOrdersClicked()
        }
    }

    /**
     * Same tab switch as `showProfile`, then `onSettingsClicked`. If Profile is not the active
     * child afterwards, or its component is null, nothing more happens.
     */
    override fun openProfileSection() {
        stack.bringToFrontAll(ChildConfig.Home, ChildConfig.Profile)
        val profileComponent = childStack.value.active.instance as? Child.Profile ?: return
        profileComponent.component?.onSettingsClicked()
    }

    /**
     * `ExternalSite` is handled before the `when` and returns early; the open call runs inside
     * `safeRun` with `errorHandler`. Every other branch brings its tab to the front first, because
     * the tab getters return null unless that tab is active. Deeplink types not listed fall to
     * `else` and are ignored.
     */
    override fun onDeeplink(deeplink: Deeplink) {
        if (deeplink is Deeplink.ExternalSite) {
            safeRun(errorHandler) { externalAppService.openUrl(deeplink.url) }
            return
        }

        when (deeplink) {
            Deeplink.Home -> {
                stack.bringToFront(ChildConfig.Home)
                homeComponent?.handleBack()
            }
            Deeplink.Brands -> {
                stack.bringToFront(ChildConfig.Catalog)
                catalogComponent?.openSearch()
            }
            is Deeplink.Brand -> {
                stack.bringToFront(ChildConfig.Catalog)
                catalogComponent?.openCatalog(
                    deeplink.brandCode.value,
                    deeplink.sorting,
                    deeplink.categoryCodes,
                    deeplink.standardFilters,
                    deeplink.customFilters,
                    deeplink.nameplateCodes,
                    deeplink.promotionCodes,
                    deeplink.priceFilter
                )
            }
            is Deeplink.DiorBrand -> {
                stack.bringToFront(ChildConfig.Catalog)
                catalogComponent?.openReviewDetails(deeplink.categories, deeplink.categoryCode?.value, deeplink.line)
            }
            is Deeplink.Events -> {
                stack.bringToFront(ChildConfig.Home)
                homeComponent?.showWebInfo(null)
            }
            is Deeplink.Event -> {
                stack.bringToFront(ChildConfig.Home)
                homeComponent?.showWebInfo(deeplink.url)
            }
            is Deeplink.Promotions -> {
                stack.bringToFront(ChildConfig.Profile)
                // The member that opens the promotions list, as Home's PromotionsRequested calls it
                // (onPromotionsClicked opens the subscriptions screen).
                profileComponent?.onSubscriptionClicked()
            }
            is Deeplink.Promotion -> {
                stack.bringToFront(ChildConfig.Profile)
                profileComponent?.onLinkOpened(WebNewsInfo(deeplink.title, deeplink.url))
            }
            Deeplink.ProductsWithDiscount -> {
                stack.bringToFront(ChildConfig.Catalog)
                catalogComponent?.openFilters()
            }
            is Deeplink.BeautyServices -> {
                stack.bringToFront(ChildConfig.Profile)
                profileComponent?.onBrandClicked(deeplink.url)
            }
            Deeplink.Cart -> {
                stack.bringToFront(ChildConfig.Cart)
                cartComponent?.onDismiss()
            }
            is Deeplink.Category -> {
                stack.bringToFront(ChildConfig.Catalog)

                // Rebuilds the filters so that no list is null. A null `categoryFilters`, or a
                // null list inside it, becomes an empty list, while `priceFilter` stays nullable.
                // For example, categoryFilters = null yields five empty lists and a null price
                // filter.
                val deeplinkFilters = with(deeplink.categoryFilters) {
                    Deeplink.Category.Filters(
                        standardFilterProperty = this?.standardFilterProperty.orEmpty(),
                        customFilterProperty = this?.customFilterProperty.orEmpty(),
                        brandCodes = this?.brandCodes.orEmpty(),
                        nameplateCodes = this?.nameplateCodes.orEmpty(),
                        promotionCodes = this?.promotionCodes.orEmpty(),
                        priceFilter = this?.priceFilter
                    )
                }

                catalogComponent?.addProductsToCart(deeplink.categoryCodes, deeplinkFilters, deeplink.sorting)
            }
            is Deeplink.Product -> {
                stack.bringToFront(ChildConfig.Catalog)
                // Only the offer id comes from the link; the remaining four arguments are always
                // null.
                catalogComponent?.showProductDetails(deeplink.offerId, null, null, null, null)
            }
            Deeplink.Club -> {
                stack.bringToFront(ChildConfig.Profile)
                profileComponent?.onPopBack()
            }
            Deeplink.PaymentHelp -> {
                stack.bringToFront(ChildConfig.Profile)
                profileComponent?.onAuthClicked()
            }
            Deeplink.Privileges -> {
                stack.bringToFront(ChildConfig.Profile)
                // Authorization is read once, when the link is handled. Signed-out users get
                // onEventsClicked, the same fallback used by Subscriptions, SelviVik and
                // Orders.
                val isAuth = authStatusProvider.isAuthorized.value
                if (isAuth) {
                    profileComponent?.onPrivilegesClicked()
                } else {
                    profileComponent?.onEventsClicked()
                }
            }
            Deeplink.Profile -> {
                stack.bringToFront(ChildConfig.Profile)
                profileComponent?.onEventsClicked()
            }
            Deeplink.Favorites -> {
                // Favorites has no getter, so the active child is cast inline; the cast gives null
                // if the switch has not made Favorites active.
                stack.bringToFront(ChildConfig.Favorites)
                (childStack.value.active.instance as? Child.Favorites)?.component?.onStart()
            }
            Deeplink.Shops -> {
                stack.bringToFront(ChildConfig.Profile)
                profileComponent?.onHelpClicked()
            }
            Deeplink.Catalog -> {
                stack.bringToFront(ChildConfig.Catalog)
                catalogComponent?.goBack()
            }
            is Deeplink.Orders -> {
                // Three outcomes, decided from authorization read once here. Signed in with an
                // orderId calls `onCodeEntered` with that id. Signed in without an orderId calls
                // `onCartClicked`. Signed out calls `onEventsClicked`, whether or not an orderId
                // is present.
                stack.bringToFront(ChildConfig.Profile)

                val isAuth = authStatusProvider.isAuthorized.value
                val orderNumber = deeplink.orderId
                if (orderNumber != null && isAuth) {
                    profileComponent?.onCodeEntered(orderNumber)
                } else {
                    if (isAuth) {
                        profileComponent?.onCartClicked()
                    } else {
                        profileComponent?.onEventsClicked()
                    }
                }
            }

            Deeplink.Subscriptions -> {
                stack.bringToFront(ChildConfig.Profile)
                val isAuth = authStatusProvider.isAuthorized.value
                if (isAuth) {
                    // Opens the subscriptions screen (onSubscriptionClicked opens the promotions list).
                    profileComponent?.onPromotionsClicked()
                } else {
                    profileComponent?.onEventsClicked()
                }
            }

            is Deeplink.Discounts -> {
                stack.bringToFront(ChildConfig.Catalog)
                catalogComponent?.openNorneZa(deeplink.categoryFilters, deeplink.sorting)
            }

            is Deeplink.Novelty -> {
                stack.bringToFront(ChildConfig.Catalog)
                catalogComponent?.openProductDetails(deeplink.categoryFilters, deeplink.sorting)
            }

            is Deeplink.All -> {
                stack.bringToFront(ChildConfig.Catalog)
                catalogComponent?.openSubcategory(deeplink.categoryFilters, deeplink.sorting)
            }

            is Deeplink.SelviVik -> {
                // Signed-in users get `onSettingsClicked`, the same call `openProfileSection`
                // makes.
                stack.bringToFront(ChildConfig.Profile)
                val isAuth = authStatusProvider.isAuthorized.value
                if (isAuth) {
                    profileComponent?.onSettingsClicked()
                } else {
                    profileComponent?.onEventsClicked()
                }
            }

            else -> Unit
        }

    }

    /**
     * Unlike the Orders deeplink, this path does not check authorization before `onCodeEntered`.
     */
    override fun openOrder(orderId: OrderId) {
        stack.bringToFront(ChildConfig.Profile)
        profileComponent?.onCodeEntered(orderId.value)
    }

    override fun showCart() {
        // Follows the same pattern as `showProfile`. If Cart is not the active child after the
        // switch, the method returns without calling `onBack`.
        stack.bringToFrontAll(ChildConfig.Home, ChildConfig.Cart)
        val cartComponent = childStack.value.active.instance as? Child.Cart ?: return

        cartComponent.component?.onBack()
    }

    /**
     * Null whenever another tab is active, even if a Cart child sits lower in the stack.
     */
    val cartComponent: CartComponent?
        get() = (childStack.value.active.instance as? Child.Cart)?.component

    val catalogComponent: CatalogComponent?
        get() = (childStack.value.active.instance as? Child.Catalog)?.component

    /**
     * Switches to Profile and calls `onCartClicked`, the call the Orders deeplink makes for
     * signed-in users without an order id. No authorization check is made here.
     */
    override fun goBack() {
        stack.bringToFront(ChildConfig.Profile)
        profileComponent?.onCartClicked()
    }

    /**
     * Each branch calls its component before `bringToFront` at the end, so the call reaches the
     * tab only if it was already active. Tapping Home while Catalog is in front skips `handleBack`
     * and then shows Home. Tapping Home while Home is in front calls `handleBack`.
     */
    override fun selectTab(tab: MainComponent.Tab) {
        val config = when (tab) {
            MainComponent.Tab.Home -> {
                homeComponent?.handleBack()
                ChildConfig.Home
            }
            MainComponent.Tab.Category -> {
                catalogComponent?.openBrands()
                ChildConfig.Catalog
            }
            MainComponent.Tab.Favourites -> {
                (childStack.value.active.instance as? Child.Favorites)?.component?.onStart()
                ChildConfig.Favorites
            }
            MainComponent.Tab.Profile -> {
                profileComponent?.onEventsClicked()
                ChildConfig.Profile
            }
            MainComponent.Tab.Bag -> {
                // Sent on every Bag selection, before the switch, whichever tab was active.
                analyticsService.handleEvent(RenviLor.openCartEvent)
                cartComponent?.onDismiss()
                ChildConfig.Cart
            }
        }

        // Moves an existing child to the top, or creates it through `createChild` if it is not yet
        // on the stack.
        stack.bringToFront(config)
    }

    /**
     * Like `cartComponent` and `catalogComponent`, these getters resolve against the active child
     * at each read and are never cached.
     */
    val homeComponent: HomeComponent? get() = (childStack.value.active.instance as? Child.Home)?.component
    val profileComponent: ProfileComponent? get() = (childStack.value.active.instance as? Child.Profile)?.component

    /** Tab outputs that the root handles. */
    fun output(output: MainComponent.Output) = onOutput(output)

    // Choosing the same product again increments reselectCount before the product is stored.
    fun updateProductSelection(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    ) {
        // Every write below goes to the presenter's state fields, which its own UI reads.
        val component = store
        // Every selection expands the presenter; only `Close` or `GoToComposite` output collapses
        // it again.
        component.isExpanded.value = true
        // The variant is overwritten on every call, whether or not the product repeats.
        component.variantId.value = offerId
        // Selecting product A, then A again, raises reselectCount from 0 to 1. Selecting A, then
        // B, then A leaves it at 0. Moving the comparison below the assignment would count every
        // selection.
        if (component.skuId.value == productId) {
            component.reselectCount.value = component.reselectCount.value + 1
        }
        component.skuId.value = productId
        // A null value clears any previous query, source or position rather than keeping the old
        // one.
        component.fragranceId.value = query
        component.sourceId.value = source
        component.bundleId.value = position
    }

    /**
     * Exposes the same presenter created in `init`, typed as `TelviDexComponent`.
     */
    override val store2: TelviDexComponent
        get() = store
}
