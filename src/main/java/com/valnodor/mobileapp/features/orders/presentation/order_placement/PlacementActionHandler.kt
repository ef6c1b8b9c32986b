package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.push
import deliverymethod.CartComponent

/**
 * Routes cart events: both delivery requests push a child onto the shared stack, while a cart
 * change is passed up through output.
 */
private class PlacementActionHandler(
    private val orderDetails: OrderDetailsComponent
) : (CartComponent.CartEvent) -> Unit {
    override fun invoke(action: CartComponent.CartEvent) {
        val stack = orderDetails.stack
        val output = orderDetails.output
        when (action) {
            CartComponent.CartEvent.CourierDeliveryRequested -> stack.push(OrderDetailsComponent.ChildConfig.BeautyServices)
            CartComponent.CartEvent.SelfDeliveryRequested -> stack.push(OrderDetailsComponent.ChildConfig.History)
            CartComponent.CartEvent.CartChanged -> output(OrderPlacementComponent.Output.CartChanged)
        }
    }

}
