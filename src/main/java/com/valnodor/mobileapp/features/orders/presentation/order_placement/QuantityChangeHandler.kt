package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.replaceAll
import features.payment.PaymentCallbacks.PaymentOutput

private class QuantityChangeHandler(
    private val orderDetails: OrderDetailsComponent
) : (PaymentOutput) -> Unit {
    override fun invoke(action: PaymentOutput) {
        when (action) {
            is PaymentOutput.PaymentCompleted -> {
                orderDetails.setOrderId(action.orderId)
                // A just-created order replaces the whole stack with its Events screen; payment
                // for an existing order leaves the stack and asks for the orders list.
                if (action.justCreatedOrder)
                    orderDetails.stack.replaceAll(
                        OrderDetailsComponent.ChildConfig.Events(action.orderId)
                    )
                else
                    orderDetails.output(OrderPlacementComponent.Output.MyOrdersRequested)
            }
        }
    }

}
