/*
 * Maps delivery-method choices to screens pushed on the placement stack. Cart changes are passed
 * up to the parent.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.push
import app.orders.deliverymethod.CartComponent2 as CartComponent

internal class PlacementActionHandler(
    private val orderDetails: RealOrderPlacementComponent
) : (CartComponent.CartEvent) -> Unit {
    override fun invoke(action: CartComponent.CartEvent) {
        val stack = orderDetails.stack
        val output = orderDetails.onOutput
        when (action) {
            // push keeps the delivery-method screen under the new one, so popping returns to it.
            CartComponent.CartEvent.CourierDeliveryRequested -> stack.push(RealOrderPlacementComponent.ChildConfig.CourierDeliveryAddress)
            CartComponent.CartEvent.SelfDeliveryRequested -> stack.push(RealOrderPlacementComponent.ChildConfig.SelfDelivery)
            // Cart changes are only forwarded; this handler does not touch the stack for them.
            CartComponent.CartEvent.CartChanged -> output(OrderPlacementComponent.Output.CartChanged)
        }
    }

}
