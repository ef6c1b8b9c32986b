package com.valnodor.mobileapp.features.profile.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.Child
import app.profile.ProfileScreen as ProfileMainScreen
import app.dialog2.renderComponent
import norvitec.NorviTecScreen
import com.valnodor.mobileapp.features.content.presentation.shops.ShopsContent
import com.valnodor.mobileapp.features.content.presentation.news.NewsScreen
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsScreen
import loyalty.RetryScreen
import catalog.actions.ContactContent
import com.valnodor.mobileapp.features.content.presentation.help.HelpScreen
import app.home.ui.SubscriptionPreview
import app.profile.club.ClubContent
import com.valnodor.mobileapp.features.orders.presentation.my_orders.MyOrdersScreen
import app.beauty2.BeautyServicesUi
import app.giftcards.GiftCardsScreen
import ui.component.componentContent
import com.valnodor.mobileapp.features.personal_offers.presentation.SelviVikScreen
import app.debug.DebugModeScreen
import app.promo.screen.RetryableScreen

/**
 * Maps each profile child to its screen, chosen by the runtime type of entry.instance. Inside
 * each branch, child is smart-cast, so child.component has the type that screen expects. Adding a
 * child to ProfileComponent.Child needs a matching branch here. A configuration that matches no
 * branch draws nothing, because the when has no else. childContent is a val in an object, so it is
 * built once, and every ProfileScreen passes the same lambda instance to the stack view.
 */
internal object ProfileChildContent {

    // Renders the screen that belongs to the active child of the profile stack
    val childContent: @Composable (Child.Created<*, ProfileComponent.Child>) -> Unit = { entry ->
        when (val child = entry.instance) {
            is ProfileComponent.Child.Main -> ProfileMainScreen(component = child.component)
            is ProfileComponent.Child.Settings -> renderComponent(child.component)
            is ProfileComponent.Child.BarCode -> NorviTecScreen(child.component)
            is ProfileComponent.Child.Shops -> ShopsContent(component = child.component)
            is ProfileComponent.Child.News -> NewsScreen(component = child.component)
            is ProfileComponent.Child.Events -> EventsScreen(component = child.component)
            is ProfileComponent.Child.Privileges -> RetryScreen(component = child.component)
            is ProfileComponent.Child.History -> app.history.calendar.ProfileScreen(component = child.component)
            is ProfileComponent.Child.Contacts -> ContactContent(component = child.component)
            is ProfileComponent.Child.Help -> HelpScreen(component = child.component)
            is ProfileComponent.Child.Subscription -> SubscriptionPreview(component = child.component)
            is ProfileComponent.Child.Club -> ClubContent(component = child.component)
            is ProfileComponent.Child.MyOrders -> MyOrdersScreen(component = child.component)
            is ProfileComponent.Child.BeautyServices -> BeautyServicesUi.Render(component = child.component)
            is ProfileComponent.Child.GiftCards -> GiftCardsScreen(component = child.component)
            is ProfileComponent.Child.GiftCardRegistration -> componentContent(child.component, Modifier, currentComposer, 0)
            is ProfileComponent.Child.SelviVik -> SelviVikScreen(component = child.component)
            is ProfileComponent.Child.DebugMode -> DebugModeScreen(component = child.component)
            is ProfileComponent.Child.Promocodes -> RetryableScreen(component = child.component)
        }
    }
}
