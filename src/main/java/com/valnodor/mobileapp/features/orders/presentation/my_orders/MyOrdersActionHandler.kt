/*
 * Turns order-detail events into reactions of the my-orders component: three event kinds are
 * forwarded as component outputs, while a products-detail request changes the component's own
 * navigation stack instead.
 */
package com.valnodor.mobileapp.features.orders.presentation.my_orders

import app.order.ui.OrderDetailActions
import app.ui.utils.replaceAllConfiguration

/**
 * As a function type, an instance can be handed over wherever an event callback is expected, and
 * it keeps no state beyond the component it reports to.
 */
internal class MyOrdersActionHandler(private val component: RealMyOrdersComponent) :
    (OrderDetailActions.Event) -> Unit {

    override fun invoke(
      event: OrderDetailActions.Event
    ) {
        when (event) {
            is OrderDetailActions.Event.OnContactsRequested -> {
                component.onOutput((MyOrdersComponent.Output.ToContactsRequested))
            }
            is OrderDetailActions.Event.PaymentRequested -> {
              component.onOutput(MyOrdersComponent.Output.PaymentRequested(event.orderId,event.orderPaymentLinkDetails))
          }
            is OrderDetailActions.Event.ProductsAddedToCart -> {
              component.onOutput(MyOrdersComponent.Output.ProductsAddedToCart)
          }
          is OrderDetailActions.Event.ProductsDetailRequested -> {
              // Stays inside this component rather than emitting an output, building the products
              // config from the event's order id and offline flag.
              component.stack.replaceAllConfiguration(RealMyOrdersComponent.ChildConfig.OrderProductsConfig(event.orderId,event.isOfflineOrder))
          }
        }
    }
}
