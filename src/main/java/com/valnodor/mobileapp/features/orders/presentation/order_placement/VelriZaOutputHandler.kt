/*
 * Handles VelriZa payment output: a completed payment invalidates that order, then either shows
 * its status or asks for my orders, and every other output is ignored.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.navigate
import com.valnodor.mobileapp.features.orders.presentation.order_placement.RealOrderPlacementComponent.ChildConfig
import app.orders.sbp.VelriZaComponent

internal fun RealOrderPlacementComponent.onVelriZaOutput(output: VelriZaComponent.Output) {
    when (output) {
        is VelriZaComponent.Output.PaymentCompleted -> {
            invalidateOrder(output.orderId)

            if (output.justCreatedOrder) {
                // Replaces the whole stack with this single entry, so back cannot return to
                // earlier placement steps.
                stack.navigate { listOf(ChildConfig.OrderStatus(output.orderId)) }
            } else {
                onOutput(OrderPlacementComponent.Output.MyOrdersRequested)
            }
        }

        else -> Unit
    }
}
