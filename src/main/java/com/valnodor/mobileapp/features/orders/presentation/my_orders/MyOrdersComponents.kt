package com.valnodor.mobileapp.features.orders.presentation.my_orders

import app.catalog.ui3.CatalogCallbacks
import app.catalog.ui3.RealOrderProductsComponent
import app.di8.ComponentFactory
import app.order.ui.OrderDetailActions
import app.order.ui.RealOrderDetailsComponent
import app.order.ui2.MainComponent2
import app.order.ui2.RealMainMyOrdersComponent
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get
import orderdetails.OrderDetailsComponent

/** The order history, as the profile stack hosts it. */
fun ComponentFactory.createMyOrdersComponent(
    componentContext: ComponentContext,
    onOutput: (MyOrdersComponent.Output) -> Unit,
): MyOrdersComponent = RealMyOrdersComponent(componentContext, get(), onOutput)

/** The online and offline order lists. */
fun ComponentFactory.createMainMyOrdersComponent(
    componentContext: ComponentContext,
    onOutput: ChildOutputHandler,
): MainComponent2 = RealMainMyOrdersComponent(componentContext, onOutput, get(), get(), get(), get(), get())

/** One order's details. */
fun ComponentFactory.createOrderDetailsComponent(
    componentContext: ComponentContext,
    orderId: String,
    isOfflineOrder: Boolean,
    onOutput: (OrderDetailActions.Event) -> Unit,
): OrderDetailsComponent = RealOrderDetailsComponent(
    componentContext, orderId, isOfflineOrder, get(), get(), get(), get(), onOutput,
)

/** One order's products. */
internal fun ComponentFactory.createOrderProductsComponent(
    componentContext: ComponentContext,
    orderId: String,
    isOfflineOrder: Boolean,
    onOutput: MyOrdersOrderClickHandler,
): CatalogCallbacks = RealOrderProductsComponent(componentContext, orderId, isOfflineOrder, get(), get(), get(), onOutput)
