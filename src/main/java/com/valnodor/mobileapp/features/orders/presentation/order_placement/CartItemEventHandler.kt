/*
 * Turns the outputs of the order-finalization screen into navigation on the shared placement
 * stack, or into outputs of the parent placement component. Each call reads the stack and onOutput
 * from the RealOrderPlacementComponent it was built with. When an order is placed, the kind of
 * payment decides which screen replaces the whole stack: a Dolyame screen, an order status screen
 * after opening an external page, a payment screen, or the order status screen.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.replaceAll
import order_placement.OrderPaymentLinkDetails
import order_placement.PaymentInfo
import app.orders.placement.OrderFinalizationComponent

internal class CartItemEventHandler(
    private val orderDetails: RealOrderPlacementComponent
) : (OrderFinalizationComponent.Output) -> Unit {
    /**
     * Every OrderFinalizationComponent.Output case is handled, so adding a new output means adding
     * a branch here.
     */
    override fun invoke(action: OrderFinalizationComponent.Output) {
        val stack = orderDetails.stack
        val output = orderDetails.onOutput
        when (action) {
            is OrderFinalizationComponent.Output.ChangeRecipientRequested ->
                stack.push(RealOrderPlacementComponent.ChildConfig.RecipientInfoEntry(action.recipientInfo))

            // Back goes forward in the stack: it pushes a new DeliveryMethod entry (with its flag
            // set to true) instead of popping the current one.
            OrderFinalizationComponent.Output.BackRequested ->
                stack.push(RealOrderPlacementComponent.ChildConfig.DeliveryMethod(true))

            OrderFinalizationComponent.Output.CloseRequested -> output(OrderPlacementComponent.Output.CloseRequested)

            is OrderFinalizationComponent.Output.OrderPlaced -> {
                // Cash payments carry no payment link
                val paymentLink = when (val info = action.paymentInfo) {
                    is PaymentInfo.CashPayment -> null
                    is PaymentInfo.GiftCardPayment -> info.giftCardPaymentLink
                    is PaymentInfo.OnlinePayment -> info.paymentLink
                    is PaymentInfo.SbpPayment -> info.paymentLink
                    is PaymentInfo.SplitPayment -> info.paymentLink
                    is PaymentInfo.TinkoffDolyamePayment -> info.paymentLink
                    is PaymentInfo.TelnoTiaPayment -> info.paymentLink
                }
                // onlinePayment is non-null only for OnlinePayment. For every other payment that
                // has a link, paymentId, type and amount reach OrderPaymentLinkDetails as null.
                val paymentInfo = action.paymentInfo
                val onlinePayment = paymentInfo as? PaymentInfo.OnlinePayment
                // The branches are checked in order, so Dolyame and split payments never reach the
                // generic payment-screen branch even when they have a link. For example,
                // SbpPayment with a link goes to OrderPayment with a null paymentId, and
                // CashPayment falls through to OrderStatus. replaceAll drops the finalization
                // screen from the stack, so back cannot return to it.
                when {
                    paymentInfo is PaymentInfo.TinkoffDolyamePayment -> if (paymentLink != null) stack.replaceAll(
                        RealOrderPlacementComponent.ChildConfig.VelriZa(
                            orderId = paymentInfo.orderId,
                            paymentLink = paymentLink,
                            justCreatedOrder = true
                        )
                    ) else stack.replaceAll(
                        RealOrderPlacementComponent.ChildConfig.OrderStatus(action.paymentInfo.orderId)
                    )

                    // Split payment is completed in an external page
                    paymentInfo is PaymentInfo.SplitPayment -> if (paymentLink != null) {
                        // The external page is opened first, and the stack is then replaced with
                        // the order status screen for the same order.
                        orderDetails.urlOpener.openUrl(paymentLink.url)
                        stack.replaceAll(
                            RealOrderPlacementComponent.ChildConfig.OrderStatus(paymentInfo.orderId)
                        )
                    } else stack.replaceAll(
                        RealOrderPlacementComponent.ChildConfig.OrderStatus(action.paymentInfo.orderId)
                    )

                    // This branch covers any remaining payment whose link is non-null;
                    // justCreatedOrder is set so the payment screen knows the order was just
                    // placed.
                    paymentLink != null -> stack.replaceAll(
                        RealOrderPlacementComponent.ChildConfig.OrderPayment(
                            orderId = paymentInfo.orderId,
                            orderPaymentLinkDetails = OrderPaymentLinkDetails(
                                paymentLink,
                                paymentId = onlinePayment?.paymentId,
                                type = onlinePayment?.type,
                                amount = onlinePayment?.amount
                            ),
                            justCreatedOrder = true
                        )
                    )

                    else -> stack.replaceAll(
                        RealOrderPlacementComponent.ChildConfig.OrderStatus(paymentInfo.orderId)
                    )
                }
            }

            OrderFinalizationComponent.Output.CartChanged -> output(OrderPlacementComponent.Output.CartChanged)
        }
    }


}
