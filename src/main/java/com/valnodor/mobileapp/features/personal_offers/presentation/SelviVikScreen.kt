/*
 * Renders the component's stack by collecting its StateFlow and drawing the active child with
 * Decompose's Children, so the screen recomposes on each stack change.
 */
package com.valnodor.mobileapp.features.personal_offers.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.stack.Children
import news.ui.SelviVikScreen as SelviVikListScreen
import syderel.SydeRelScreen

@Composable
fun SelviVikScreen(
    component: SelviVikComponent,
    modifier: Modifier = Modifier,
) {
    val stack by component.stack.collectAsState()

    Children(
        stack = stack,
        modifier = modifier,
        content = {
            when (val child = it.instance) {
                is SelviVikComponent.Child.List -> SelviVikListScreen(child.component)
                is SelviVikComponent.Child.WebDetails -> SydeRelScreen(child.component)
            }
        },
    )
}
