/*
 * Handles the courier address screen: an entered address is stored and opens the courier details
 * screen for it. Cart changes go to the parent.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.push
import app.courier.address.CourierDeliveryAddressComponent.Event

internal class SelectedOrderHandler(
    private val orderDetails: RealOrderPlacementComponent
) : (Event) -> Unit {
    override fun invoke(action: Event) {
        val stack = orderDetails.stack
        val output = orderDetails.onOutput
        when (action) {
            is Event.DeliveryAddressEntered -> {
                orderDetails.deliveryAddressState.value = action.address
                // Any delivery method chosen earlier is cleared, so a method picked for a previous
                // address is not kept. The details screen is then pushed with the new address.
                orderDetails.deliveryMethodState.value = null
                stack.push(RealOrderPlacementComponent.ChildConfig.CourierDeliveryDetails(action.address))
            }

            Event.CartChanged -> output(OrderPlacementComponent.Output.CartChanged)
        }
    }

}
