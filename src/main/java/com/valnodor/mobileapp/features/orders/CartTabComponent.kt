/*
 * Builds the Cart tab's component, handing RealCartComponent the context, the request callback and
 * the factory itself. The builder is internal to the module.
 */
package com.valnodor.mobileapp.features.orders

import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.orders.presentation.cart.CartComponent
import com.valnodor.mobileapp.features.orders.presentation.cart.RealCartComponent

internal fun ComponentFactory.createCartComponent(
    componentContext: ComponentContext,
    onOutput: (CartComponent.Request) -> Unit,
): CartComponent = RealCartComponent(componentContext, onOutput, this)
