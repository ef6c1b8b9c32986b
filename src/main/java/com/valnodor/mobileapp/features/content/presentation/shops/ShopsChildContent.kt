/*
 * Renders the active entry of the shops navigation stack by choosing one composable per child
 * type. The slot lambda casts the created child's instance to a shops child, which throws for any
 * other type. It then passes that child's component to the matching screen, and the list and
 * details screens also get an empty Modifier.
 */
package com.valnodor.mobileapp.features.content.presentation.shops

import androidx.compose.runtime.Composable
import app.address.citychoosing.CityPickerTopBar
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.Child
import shops.ui.ShopsContent
import app.ui.forecast.ScreenWithBackHandler
import shopmap.ShopsScreen as ShopsScreenTopBar

/**
 * The when over the sealed Child type must stay exhaustive, so each new Child subtype needs its
 * own branch here.
 */
object ShopsChildContent {

    // Shows the screen of the active child in the shops stack.
    val childContentSlot: @Composable (Child.Created<*, *>) -> Unit =
        { child ->
            when (val childComponent = child.instance as ShopsComponent.Child) {
                is ShopsComponent.Child.Map -> ShopsScreenTopBar(
                    childComponent.component,
                )

                is ShopsComponent.Child.List -> ScreenWithBackHandler(
                    childComponent.component,
                    Modifier,
                )
                is ShopsComponent.Child.Details -> ShopsContent(
                    childComponent.component,
                    Modifier,
                )
                is ShopsComponent.Child.CityChoosing -> CityPickerTopBar(childComponent.component)
            }
        }
}
