/*
 * After a payment completes, invalidates the order and either shows its status or sends the user
 * to their orders. justCreatedOrder decides which.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.replaceAll
import features.payment.PaymentCallbacks.PaymentOutput

internal class QuantityChangeHandler(
    private val orderDetails: RealOrderPlacementComponent
) : (PaymentOutput) -> Unit {
    override fun invoke(action: PaymentOutput) {
        when (action) {
            is PaymentOutput.PaymentCompleted -> {
                orderDetails.invalidateOrder(action.orderId)
                // A just-created order (set by the finalization handler) replaces the whole stack
                // with its status screen. Otherwise the parent is asked to open the orders list.
                if (action.justCreatedOrder)
                    orderDetails.stack.replaceAll(
                        RealOrderPlacementComponent.ChildConfig.OrderStatus(action.orderId)
                    )
                else
                    orderDetails.onOutput(OrderPlacementComponent.Output.MyOrdersRequested)
            }
        }
    }

}
