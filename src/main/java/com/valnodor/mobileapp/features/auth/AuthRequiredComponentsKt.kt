/*
 * Builds the auth-required component with the caller's context and output handler, taking its one
 * remaining dependency from the Koin container.
 */
package com.valnodor.mobileapp.features.auth

import app.di8.ComponentFactory
import authrequired.AuthRequiredComponent
import authrequired.RealAuthRequiredComponent
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

fun ComponentFactory.createAuthRequiredComponent(
    componentContext: ComponentContext,
    onOutput: (AuthRequiredComponent.AuthOutput) -> Unit
): AuthRequiredComponent = RealAuthRequiredComponent(componentContext, onOutput, get())
