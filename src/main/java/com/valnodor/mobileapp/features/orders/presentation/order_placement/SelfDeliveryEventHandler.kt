/*
 * Handles the self-delivery screen: a chosen delivery is stored and the stack is rebuilt, a city
 * choice is passed to the parent, and back pops the stack. The chosen-delivery path follows the
 * same steps as the courier handler.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.pop
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryComponent

internal class SelfDeliveryEventHandler(
    private val orderDetails: RealOrderPlacementComponent
) : (SelfDeliveryComponent.SelfDeliveryAction) -> Unit {
    override fun invoke(action: SelfDeliveryComponent.SelfDeliveryAction) {
        val stack = orderDetails.stack
        val output = orderDetails.onOutput
        when (action) {
            is SelfDeliveryComponent.SelfDeliveryAction.SelfDeliveryChosen -> {
                // Store the delivery, clear a payment method it no longer allows, then rebuild.
                // Calling updateChildStack earlier would rebuild with stale payment state.
                orderDetails.deliveryMethodState.value = action.delivery
                orderDetails.clearUnavailablePaymentMethod()
                orderDetails.updateChildStack()
            }

            is SelfDeliveryComponent.SelfDeliveryAction.CityChooseRequested ->
                output(OrderPlacementComponent.Output.CityChooseRequested)

            is SelfDeliveryComponent.SelfDeliveryAction.PopBackRequested ->
                stack.pop()
        }
    }

}
