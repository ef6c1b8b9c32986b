/*
 * Picks the screen for the active tab child of the main navigation stack, and serves as the
 * content slot that the Children call in MainScreenContent invokes with each created child. The
 * when branches over the child's instance type, one branch per tab, and hands that tab's own
 * component to its screen.
 */
package com.valnodor.mobileapp.features.main.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import catalog.CatalogComposables
import com.arkivanov.decompose.Child
import com.valnodor.mobileapp.features.catalog.presentation.CatalogScreen
import com.valnodor.mobileapp.features.home.presentation.HomeContent
import com.valnodor.mobileapp.features.orders.presentation.cart.Content as CartContent
import com.valnodor.mobileapp.features.profile.presentation.ProfileScreen

// Content slot of the tab router used by [MainScreenContent].
object MainScreenLambdas {

    // Renders the current child component based on its type.
    val childContent: @Composable (Child.Created<*, MainComponent.Child>) -> Unit = { child ->
        when (val instance = child.instance) {

            // Home tab
            is MainComponent.Child.Home -> {
                HomeContent(component = instance.component)
            }

            // Catalog tab
            is MainComponent.Child.Catalog -> {
                CatalogScreen.Content(instance.component, currentComposer, 0)
            }

            // Favorites tab
            is MainComponent.Child.Favorites -> {
                // The Favorites child is drawn through CatalogComposables.showComponent with a
                // plain Modifier, not through a favorites-specific screen.
                CatalogComposables.showComponent(instance.component, Modifier, currentComposer, 0)
            }

            // Profile tab
            is MainComponent.Child.Profile -> {
                ProfileScreen(component = instance.component)
            }

            // Cart tab
            is MainComponent.Child.Cart -> {
                // CartContent is the cart feature's Content function, renamed at import.
                CartContent(component = instance.component)
            }
        }
    }
}
