/*
 * Stores the chosen payment method in the parent's shared state and rebuilds the child stack from
 * it.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import paymentmethod.PaymentMethodComponent.PaymentMethodEvent

internal class ProductSummaryHandler(
    private val orderDetails: RealOrderPlacementComponent
) : (PaymentMethodEvent) -> Unit {
    override fun invoke(action: PaymentMethodEvent) {
        when (action) {
            is PaymentMethodEvent.PaymentMethodChosen -> {
                // The state is set first so updateChildStack works from the new payment method.
                orderDetails.paymentMethodState.value = action.paymentMethod
                orderDetails.updateChildStack()
            }
        }
    }

}
