package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.replaceAll
import order_placement.OrderPaymentLinkDetails
import order_placement.PaymentInfo
import orderconfirmation.OrderConfirmationComponent.CartItemEvent

private class CartItemEventHandler(
    private val orderDetails: OrderDetailsComponent
) : (CartItemEvent) -> Unit {
    override fun invoke(action: CartItemEvent) {
        val stack = orderDetails.stack
        val output = orderDetails.output
        when (action) {
            is CartItemEvent.ChangeRecipientInfoRequestedEvent ->
                stack.push(OrderDetailsComponent.ChildConfig.GiftCards(action.recipientInfo))

            CartItemEvent.ChangeDeliveryMethodRequestedEvent ->
                stack.push(OrderDetailsComponent.ChildConfig.ChildConfigCompanion(true))

            CartItemEvent.CloseRequestedEvent -> output(OrderPlacementComponent.Output.CloseRequested)

            is CartItemEvent.OrderCreatedEvent -> {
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
                // onlinePayment is null for every type but OnlinePayment, so link details built
                // from it carry null id, type and amount.
                val paymentInfo = action.paymentInfo
                val onlinePayment = paymentInfo as? PaymentInfo.OnlinePayment
                when {
                    // Branch order matters: the Tinkoff and split cases must precede the generic
                    // paymentLink check, or a linked payment of those types would reach DebugMode.
                    // replaceAll drops the whole placement stack, so back cannot return to the
                    // finished cart.
                    paymentInfo is PaymentInfo.TinkoffDolyamePayment -> if (paymentLink != null) stack.replaceAll(
                        OrderDetailsComponent.ChildConfig.Help(
                            orderId = paymentInfo.orderId,
                            paymentLink = paymentLink,
                            justCreatedOrder = true
                        )
                    ) else stack.replaceAll(
                        OrderDetailsComponent.ChildConfig.Events(action.paymentInfo.orderId)
                    )

                    // Split payment is completed in an external page
                    paymentInfo is PaymentInfo.SplitPayment -> if (paymentLink != null) {
                        // The link opens outside this stack; the stack then shows Events rather
                        // than a link screen.
                        orderDetails.urlOpener.openUrl(paymentLink.url)
                        stack.replaceAll(
                            OrderDetailsComponent.ChildConfig.Events(paymentInfo.orderId)
                        )
                    } else stack.replaceAll(
                        OrderDetailsComponent.ChildConfig.Events(action.paymentInfo.orderId)
                    )

                    // Any other payment with a link, such as SBP or Yandex Pay, goes to DebugMode.
                    // Cash, or any payment whose link is null, falls through to Events.
                    paymentLink != null -> stack.replaceAll(
                        OrderDetailsComponent.ChildConfig.DebugMode(
                            orderId = paymentInfo.orderId,
                            paymentLinkDetails = OrderPaymentLinkDetails(
                                paymentLink,
                                paymentId = onlinePayment?.paymentId,
                                paymentType = onlinePayment?.type,
                                paymentAmount = onlinePayment?.amount
                            ),
                            justCreatedOrder = true
                        )
                    )

                    else -> stack.replaceAll(
                        OrderDetailsComponent.ChildConfig.Events(paymentInfo.orderId)
                    )
                }
            }

            CartItemEvent.CartChangedEvent -> output(OrderPlacementComponent.Output.CartChanged)
        }
    }


}
