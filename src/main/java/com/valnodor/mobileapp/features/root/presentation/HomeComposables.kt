/*
 * Draws the root children and an image for animated transitions. childContent picks the screen
 * composable for the active child's type, and animatedIcon fills its space with one drawable.
 */
package com.valnodor.mobileapp.features.root.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.arkivanov.decompose.Child
import app.address.citychoosing.CityPickerTopBar
import com.valnodor.mobileapp.features.auth.presentation.AuthScreen
import com.valnodor.mobileapp.features.main.presentation.MainScreenContent
import app.onboarding3.OnboardingScreen
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementScreen
import appupdate.UpdateDialogContent

/**
 * The if chain has no final else, so a Child case without a branch here renders nothing instead of
 * failing.
 */
internal val childContent: @Composable (Child.Created<*, RootComponent.Child>) -> Unit = { child ->
    val instance = child.instance
    if (instance is RootComponent.Child.Main) {
        MainScreenContent(instance.component)
    } else if (instance is RootComponent.Child.Auth) {
        AuthScreen(instance.component)
    } else if (instance is RootComponent.Child.Update) {
        UpdateDialogContent(instance.component)
    } else if (instance is RootComponent.Child.CityChoosing) {
        CityPickerTopBar(instance.component)
    } else if (instance is RootComponent.Child.OrderPlacement) {
        OrderPlacementScreen(instance.component)
    } else if (instance is RootComponent.Child.Onboarding) {
        OnboardingScreen(instance.component)
    }
}
/**
 * It runs in an AnimatedVisibilityScope, so it fits where an animated block is expected. The image
 * fills the whole size, and Crop scales it to cover the bounds while keeping its aspect ratio,
 * cutting off the overflow.
 */
internal val animatedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(
        painter = painterResource(2131231504),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}
