/*
 * Builds the Profile tab's component, handing RealProfileComponent the context, the request
 * callback and the factory itself.
 */
package com.valnodor.mobileapp.features.profile

import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent

fun ComponentFactory.createProfileComponent(
    componentContext: ComponentContext,
    onOutput: (ProfileComponent.Request) -> Unit,
): ProfileComponent = RealProfileComponent(componentContext, onOutput, this)
