/*
 * Holds the single composable that EventsScreen gives to RouterStackView to draw whichever
 * EventsComponent.Child is on the stack. The when is exhaustive over the sealed Child interface,
 * so a new Child subtype fails to compile until a branch is added here.
 */
package com.valnodor.mobileapp.features.content.presentation.beauty_theater

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.address.citychoosing.CityPickerTopBar
import app.catalog.urlcomponent.ComponentContent
import garmelix.GarmeLixPlainList
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent.Child
import com.arkivanov.decompose.Child as StackChild
import syderel.SydeRelScreen

object GarmeLixLambdas {

    /**
     * entry.instance is the Child built for that stack entry, and the branch is chosen by its
     * type.
     */
    val childContent: @Composable (StackChild.Created<*, Child>) -> Unit = { entry ->
        when (val child = entry.instance) {
            is Child.List -> {
                GarmeLixPlainList(child.component)
            }
            is Child.WebDetails -> {
                SydeRelScreen(
                    component = child.component,
                )
            }
            is Child.CityChoosing -> {
                CityPickerTopBar(
                    component = child.component,
                )
            }
            is Child.BeautyOnlineRegistration -> {
                ComponentContent(child.component, Modifier, currentComposer, 0)
            }
        }
    }
}
