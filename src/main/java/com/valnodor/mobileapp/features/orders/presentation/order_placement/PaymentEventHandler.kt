/*
 * Handles events from the courier-delivery form: it stores the chosen delivery, pushes the courier
 * address screen, or passes a close request to the parent.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.push
import app.ui.form.CourierDeliveryCallbacks.CourierDetailsEvent as CourierDeliveryEvent

internal class PaymentEventHandler(
    private val orderDetails: RealOrderPlacementComponent
) : (CourierDeliveryEvent) -> Unit {
    override fun invoke(action: CourierDeliveryEvent) {
        val stack = orderDetails.stack
        val output = orderDetails.onOutput
        when (action) {
            is CourierDeliveryEvent.CourierDeliveryChosenEvent -> {
                // The order matters here: store the delivery, drop a payment method the new
                // delivery no longer allows, then rebuild the stack so it reflects both changes.
                orderDetails.deliveryMethodState.value = action.delivery
                orderDetails.clearUnavailablePaymentMethod()
                orderDetails.updateChildStack()
            }

            is CourierDeliveryEvent.CourierAddressRequestedEvent -> stack.push(
                RealOrderPlacementComponent.ChildConfig.CourierDeliveryAddress
            )

            // Close is not handled on the stack; it is passed up as the parent's CloseRequested.
            CourierDeliveryEvent.CloseRequestedEvent -> output(OrderPlacementComponent.Output.CloseRequested)
        }
    }

}
