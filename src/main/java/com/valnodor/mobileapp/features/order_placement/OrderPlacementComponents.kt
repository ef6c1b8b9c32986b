package com.valnodor.mobileapp.features.order_placement

import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.RealOrderPlacementComponent
import org.koin.core.component.get

/**
 * The checkout flow (delivery, recipient, payment method, review, payment and order status), with
 * its collaborators from the container.
 */
fun ComponentFactory.createOrderPlacementComponent(
    componentContext: ComponentContext,
    onOutput: (OrderPlacementComponent.Output) -> Unit,
): OrderPlacementComponent = RealOrderPlacementComponent(
    componentContext = componentContext,
    onOutput = onOutput,
    componentFactory = this,
    myOrdersRepository = get(),
    errorHandler = get(),
    appCoroutineScope = get(),
    telnoTiaManager = get(),
    urlOpener = get(),
    analyticsService = get(),
    insiderService = get(),
    galvenorService = get(),
)
