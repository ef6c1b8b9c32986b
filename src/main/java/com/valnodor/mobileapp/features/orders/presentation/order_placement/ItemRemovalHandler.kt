package com.valnodor.mobileapp.features.orders.presentation.order_placement

import app.orders.ads.OrderAdScreenActions

private class ItemRemovalHandler(
    private val orderDetails: OrderDetailsComponent
) : (OrderAdScreenActions.Event) -> Unit {
    /**
     * Every event records its order id before emitting output, so the id is set whichever
     * destination is requested next.
     */
    override fun invoke(actions: OrderAdScreenActions.Event) {
        val output = orderDetails.output
        when (actions) {
            is OrderAdScreenActions.Event.OrderDetailsRequested -> {
                orderDetails.setOrderId(actions.orderId)
                output(
                    OrderPlacementComponent.Output.OrderDetailsRequested(
                        orderId = actions.orderId
                    )
                )
            }

            is OrderAdScreenActions.Event.MainRequested -> {
                orderDetails.setOrderId(actions.orderId)
                output(OrderPlacementComponent.Output.HomeRequested)
            }

            is OrderAdScreenActions.Event.PersonalAccountRequested -> {
                orderDetails.setOrderId(actions.orderId)
                output(OrderPlacementComponent.Output.MyOrdersRequested)
            }

            is OrderAdScreenActions.Event.CloseRequested -> {
                // Closing and the personal account request both emit MyOrdersRequested; only
                // OrderDetailsRequested passes the id in the output itself.
                orderDetails.setOrderId(actions.orderId)
                output(OrderPlacementComponent.Output.MyOrdersRequested)
            }
        }
    }

}
