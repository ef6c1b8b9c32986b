/*
 * Hosts the profile section's navigation: a Decompose stack of ChildConfig entries, started at
 * Main, turns each config into a ProfileComponent.Child through createChild and exposes the result
 * as a lifecycle-bound StateFlow. Most handlers put a target config over Main with navigateTo, and
 * several then reach into the newly active child to trigger a follow-up action such as opening a
 * help topic or an order. openCategory does not navigate; it maps a category code to a Request
 * passed to onOutput for the parent to handle. Follow-up calls read childStack.value right after
 * navigating, so they depend on that value already showing the target child.
 */
package com.valnodor.mobileapp.features.profile.presentation

import catalog2.CategoryCode
import catalog2.NorviTec
import catalog2.OfferId
import catalog2.UserProfile
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.valnodor.mobileapp.features.content.presentation.help.HelpComponent
import com.arkivanov.decompose.ComponentContext
import app.di8.ComponentFactory
import kotlinx.serialization.Serializable
import navigation.bringToFrontAll as navigateTo
import app.news2.NewsFilter
import app.news2.NewsId
import app.orders.OrderId
import app.news2.WebNewsInfo
import app.navigation.util.createChildStack
import kotlinx.coroutines.flow.StateFlow
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import app.ui.utils.replaceAllConfiguration

class RealProfileComponent(
    componentContext: ComponentContext,
    internal val onOutput: (ProfileComponent.Request) -> Unit,
    internal val componentFactory: ComponentFactory

) : ComponentContext by componentContext, ProfileComponent {

    /**
     * Single navigation source for this component; every handler changes it and createChildStack
     * observes it, so the configs placed here are what createChild receives.
     */
    internal val stack = StackNavigation<ChildConfig>()

    override val childStack: StateFlow<ChildStack<*, ProfileComponent.Child>>

    init {
        // Main is the initial config, and the serializer lets the stack be saved and restored as
        // ChildConfig values.
        val stackValue = createChildStack(
            stack,
            ChildConfig.serializer(),
            ChildConfig.Main,
            childFactory = ::createChild
        )
        stackValue.registerStackTag("Profile")
        // Assigned in init because childStack is a non-null val without an initializer; it is set
        // before any handler can read childStack.value.
        childStack = stackValue.observeWithLifecycle(componentContext.lifecycle)
    }

    /**
     * Puts MyOrders above Main, then asks the active orders child to select the order; if MyOrders
     * is not the active child when read, the as? cast gives null and no order is selected.
     */
    override fun onCodeEntered(orderId: String) {
        stack.navigateTo(ChildConfig.Main, ChildConfig.MyOrders)
        (childStack.value.active.instance as? ProfileComponent.Child.MyOrders)?.component?.onOrderSelected(OrderId(orderId))
    }

    override fun onBackClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Help)
        (childStack.value.active.instance as? ProfileComponent.Child.Help)?.component?.openDelivery()
    }

    /**
     * The Help-opening handlers share one pattern: show Help, then open one section through
     * currentHelpComponent, which returns null unless Help is the active child, so the section
     * call is then skipped.
     */
    override fun onAuthClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Help)
        currentHelpComponent()?.openPayment()
    }

    /**
     * BeautyServices() keeps its default url; the id is wrapped as NewsId and passed to
     * openDetails on the active BeautyServices child.
     */
    override fun onOrderClicked(id: Long) {
        stack.navigateTo(ChildConfig.Main, ChildConfig.BeautyServices())
        (childStack.value.active.instance as? ProfileComponent.Child.BeautyServices)?.component?.openDetails(NewsId(id))
    }

    override fun onCartClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.MyOrders)
    }

    override fun onCloseClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Help)
        currentHelpComponent()?.openExchangeAndRefund()
    }

    override fun onHelpClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Shops())
    }

    override fun onLinkOpened(webInfo: WebNewsInfo) {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Promotions(webInfo))
    }

    override fun onSearchClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Club)
    }

    override fun onEventsClicked() {
        // Falls back to the main screen when the main child is not active
        (childStack.value.active.instance as? ProfileComponent.Child.Main)?.component
            ?.onBonusClick()
            ?: stack.navigateTo(ChildConfig.Main)
    }

    override fun onNewsClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.GiftCards)
    }

    /**
     * Same config type as in onOrderClicked but built from the caller's url; as a data class it
     * equals another BeautyServices only when the urls match.
     */
    override fun onBrandClicked(url: String) {
        stack.navigateTo(ChildConfig.Main, ChildConfig.BeautyServices(url))
    }


    override fun onShopsClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Help)
        currentHelpComponent()?.openFrequentQuestions()
    }

    /**
     * Unlike the other handlers, this passes only a Shops config carrying the offer id, with no
     * Main entry beside it.
     */
    override fun onOfferClicked(id: Long) {
        stack.replaceAllConfiguration(
            ChildConfig.Shops(offerId = OfferId(id))
        )
    }

    override fun onSettingsClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.SelviVik)
    }

    override fun onPromotionsClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Subscription)
    }

    override fun onPopBack() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Club)
    }

    override fun onBarCodeClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Contacts)
    }

    /**
     * Does not navigate; it acts only when Main is the active child, and otherwise does nothing.
     */
    override fun onMyOrdersClicked() {
        (childStack.value.active.instance as? ProfileComponent.Child.Main)?.component?.onDeleteAccountClick()
    }

    override fun onPrivilegesClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Privileges)
    }

    override fun onSubscriptionClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Promotions())
    }

    override fun onDebugModeClicked() {
        stack.navigateTo(ChildConfig.Main, ChildConfig.Events())
    }

    /**
     * Two fixed codes map to dedicated requests; any other string is wrapped, e.g. "SHOES" becomes
     * CategoryRequested(CategoryCode("SHOES")).
     */
    fun openCategory(code: String) {
        onOutput(
            when (code) {
                "BRANDS_CATEGORY_CODE" -> ProfileComponent.Request.BrandsListRequested
                "DISCOUNTS_CATEGORY_CODE" -> ProfileComponent.Request.DiscountsRequested
                else -> ProfileComponent.Request.CategoryRequested(CategoryCode(code))
            }
        )
    }

    fun currentHelpComponent(): HelpComponent? =
        (childStack.value.active.instance as? ProfileComponent.Child.Help)?.component

    /**
     * Called by the child stack for each config; builds the matching child by delegating to
     * ProfileChildFactory with this component.
     */
    private fun createChild(config: ChildConfig, componentContext: ComponentContext): ProfileComponent.Child =
        ProfileChildFactory(
            2, this, RealProfileComponent::class.java, "createChild",
            "createChild(Lcom/valnodor/mobileapp/features/profile/presentation/RealProfileComponent\$ChildConfig;Lcom/arkivanov/decompose/ComponentContext;)Lcom/valnodor/mobileapp/features/profile/presentation/ProfileComponent\$Child;", 0
        ).invoke(config, componentContext)

    @Serializable
    sealed interface ChildConfig {

        @Serializable
        data class BarCode(val norviTec: NorviTec) : ChildConfig

        @Serializable
        data class BeautyServices(val url: String = "https://store.example/beauty_services/") : ChildConfig

        @Serializable
        data object Club : ChildConfig

        @Serializable
        data object Contacts : ChildConfig

        @Serializable
        data object DebugMode : ChildConfig

        @Serializable
        data class Events(val webInfo: WebNewsInfo? = null) : ChildConfig

        @Serializable
        data class GiftCardRegistration(val url: String) : ChildConfig

        @Serializable
        data object GiftCards : ChildConfig

        @Serializable
        data object Help : ChildConfig

        @Serializable
        data object History : ChildConfig

        @Serializable
        data object Main : ChildConfig

        @Serializable
        data object MyOrders : ChildConfig

        @Serializable
        data object SelviVik : ChildConfig

        @Serializable
        data object Privileges : ChildConfig

        @Serializable
        data object Promocodes : ChildConfig

        @Serializable
        data class Promotions(
            val webInfo: WebNewsInfo? = null,
            val filter: NewsFilter? = null
        ) : ChildConfig

        @Serializable
        data class Settings(val userProfile: UserProfile) : ChildConfig

        @Serializable
        data class Shops(val offerId: OfferId? = null) : ChildConfig

        @Serializable
        data object Subscription : ChildConfig
    }
}
