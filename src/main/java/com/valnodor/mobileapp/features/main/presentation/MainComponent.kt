/*
 * Declares the main screen's contract. A stack of tab children, the cart badge count, the
 * has-orders flag and the bottom bar's hidden state are exposed as StateFlows. Calls switch tabs,
 * take deeplinks and open the profile, an order or the cart. Outputs carry requests that leave the
 * tabs: sign-in, city choice, orders and order placement.
 */
package com.valnodor.mobileapp.features.main.presentation

import app.orders.OrderId
import catalog2.AuthStartSource
import com.arkivanov.decompose.router.stack.ChildStack
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.orders.presentation.cart.CartComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import deeplink.Deeplink
import catalog.CatalogActions
import kotlinx.coroutines.flow.StateFlow
import order_placement.OrderPaymentLinkDetails
import telvidex.TelviDexComponent

/**
 * The bottom tabs (Home | Catalog | Favorites | Profile | Cart), the cart badge, the has-orders
 * sign and the quick product sheet.
 */
interface MainComponent {
    /**
     * The active child of this stack is the visible tab, and each Child wraps that tab's
     * component.
     */
    val childStack: StateFlow<ChildStack<*, Child>>
    val cartCount: StateFlow<Int>
    val hasOrders: StateFlow<Boolean>

    /** True while the bottom bar is hidden. */
    val bottomBarStatus: StateFlow<Boolean>
    val store2: TelviDexComponent

    fun selectTab(tab: Tab)
    fun onDeeplink(deeplink: Deeplink)
    fun showProfile(expand: Boolean)
    fun openProfileSection()
    fun openOrder(orderId: OrderId)
    fun showCart()
    fun goBack()

    /**
     * Tab names differ from the Child class names (Category, Favourites and Bag against Catalog,
     * Favorites and Cart), so any mapping between them has to be written out by hand.
     */
    enum class Tab { Home, Category, Favourites, Profile, Bag }

    sealed interface Child {
        class Home(val component: HomeComponent) : Child
        class Catalog(val component: CatalogComponent) : Child
        /**
         * Favorites holds a CatalogActions, the type createFavoritesComponent returns, rather than
         * a favorites-specific interface.
         */
        class Favorites(val component: CatalogActions) : Child
        class Profile(val component: ProfileComponent) : Child
        class Cart(val component: CartComponent) : Child
    }

    sealed interface Output {
        /**
         * startSource is nullable, so a sign-in request can be sent without naming where it
         * started.
         */
        data class Auth(val startSource: AuthStartSource?) : Output
        data class CityChoosing(val saveCity: Boolean) : Output
        data object Orders : Output
        data class OrderPlacementNavigation(val route: String, val destination: OrderPaymentLinkDetails) : Output
    }
}
