/*
 * Handles events from the screen shown after an order. Each of the four events first invalidates
 * the order by its id and then emits a parent output, so the parent navigates only after the order
 * has been marked.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import app.orders.ads.OrderAdScreenActions

internal class ItemRemovalHandler(
    private val orderDetails: RealOrderPlacementComponent
) : (OrderAdScreenActions.Event) -> Unit {
    override fun invoke(actions: OrderAdScreenActions.Event) {
        val output = orderDetails.onOutput
        when (actions) {
            is OrderAdScreenActions.Event.OrderDetailsRequested -> {
                orderDetails.invalidateOrder(actions.orderId)
                output(
                    OrderPlacementComponent.Output.OrderDetailsRequested(
                        orderId = actions.orderId
                    )
                )
            }

            is OrderAdScreenActions.Event.MainRequested -> {
                orderDetails.invalidateOrder(actions.orderId)
                output(OrderPlacementComponent.Output.HomeRequested)
            }

            is OrderAdScreenActions.Event.PersonalAccountRequested -> {
                orderDetails.invalidateOrder(actions.orderId)
                output(OrderPlacementComponent.Output.MyOrdersRequested)
            }

            is OrderAdScreenActions.Event.CloseRequested -> {
                orderDetails.invalidateOrder(actions.orderId)
                output(OrderPlacementComponent.Output.MyOrdersRequested)
            }
        }
    }

}
