/*
 * Draws the help section by collecting the component's child stack as Compose state and, for each
 * child it is handed, rendering either the catalog screen or the web help content.
 */
package com.valnodor.mobileapp.features.content.presentation.help

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import catalog.ui.CatalogScreen as renderCatalogScreen
import app.ui3.RouterStackView as a
import app.webhelp.WebHelpContent

@Composable
fun HelpScreen(
    component: HelpComponent,
    modifier: Modifier = Modifier
) {
    // Reading the collected value makes this composable recompose whenever navigation replaces the
    // stack.
    val childStack = component.childStack().collectAsState().value
    a(childStack, modifier) { child ->
        when (val instance = child.instance) {
            is HelpComponent.Child.Main -> {
                // The Main child wraps a catalog component, so the catalog's own screen renders
                // it.
                renderCatalogScreen(component = instance.component)
            }
            is HelpComponent.Child.WebHelp -> {
                WebHelpContent(component = instance.component)
            }
        }
    }
}
