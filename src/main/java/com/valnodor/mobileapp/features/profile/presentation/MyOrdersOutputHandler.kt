/*
 * Routes outputs of the orders list. Shopping, payment, product details and cart additions go
 * outward through onOutput, and only the contacts request navigates within the profile stack.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.orders.presentation.my_orders.MyOrdersComponent
import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent.ChildConfig
import app.ui.utils.replaceAllConfiguration

internal class MyOrdersOutputHandler(
    private val receiver: RealProfileComponent,
) : (MyOrdersComponent.Output) -> Unit {

    override fun invoke(event: MyOrdersComponent.Output) {
        // Payment and product details copy each field of the event into the matching request in
        // the same order. ProductsAddedToCart carries no data forward.
        when (event) {
            // Going back to shopping is expressed as a catalog request with true, the same request
            // that search actions in the other handlers send.
            MyOrdersComponent.Output.ToShopRequested -> receiver.onOutput(
                ProfileComponent.Request.CatalogRequested(true),
            )

            MyOrdersComponent.Output.ToContactsRequested -> receiver.stack.replaceAllConfiguration(
                ChildConfig.Contacts,
            )

            is MyOrdersComponent.Output.PaymentRequested -> receiver.onOutput(
                ProfileComponent.Request.OrderPaymentRequested(
                    event.orderId,
                    event.orderPaymentLinkDetails,
                ),
            )

            is MyOrdersComponent.Output.ProductDetailsRequested -> receiver.onOutput(
                ProfileComponent.Request.ProductDetailsRequested(
                    event.offerId,
                    event.productId,
                    event.query,
                    event.source,
                    event.position,
                ),
            )

            is MyOrdersComponent.Output.ProductsAddedToCart -> receiver.onOutput(ProfileComponent.Request.ProductsAddedToCart)
        }
    }
}
