/*
 * Builds the Home tab's component, handing RealHomeComponent the context, the output callback and
 * the factory itself.
 */
package com.valnodor.mobileapp.features.home

import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent

fun ComponentFactory.createHomeComponent(
    componentContext: ComponentContext,
    onOutput: (HomeComponent.Output) -> Unit,
): HomeComponent = RealHomeComponent(componentContext, onOutput, this)
