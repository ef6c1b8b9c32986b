/*
 * Handles events from the cart's main screen. A product-details request stays inside the cart by
 * pushing a ProductDetails configuration to receiver.router. Every other event is sent to the
 * parent as the matching CartComponent.Request through receiver.output.
 */
package com.valnodor.mobileapp.features.orders.presentation.cart

import cart.main.ShopActions
import app.ui.utils.replaceAllConfiguration
import kotlin.Unit

internal class MainOutputHandler(
    private val receiver: RealCartComponent
) : Function1<ShopActions.ShopEvent, Unit> {
    override fun invoke(output: ShopActions.ShopEvent) {
        when (output) {
            is ShopActions.ShopEvent.ProductDetailsRequested -> {
                // All five fields of the event are copied into the config, so the product screen
                // can be built from the config alone once CartChildCreator receives it.
                receiver.router.replaceAllConfiguration(
                    RealCartComponent.ChildConfig.ProductDetails(
                        productId = output.productId,
                        offerId = output.offerId,
                        query = output.query,
                        source = output.source,
                        position = output.position
                    )
                )
            }

            is ShopActions.ShopEvent.TelviDexRequested -> {
                // This carries the same five fields as the branch above, but goes to the parent
                // instead of opening a screen in the cart.
                receiver.output(
                    CartComponent.Request.TelviDexRequested(
                        offerId = output.offerId,
                        productId = output.productId,
                        query = output.query,
                        source = output.source,
                        position = output.position
                    )
                )
            }

            is ShopActions.ShopEvent.OrderPlacementRequested -> {
                receiver.output(
                    CartComponent.Request.OrderPlacementRequested
                )
            }

            is ShopActions.ShopEvent.AuthRequested -> {
                receiver.output(
                    CartComponent.Request.AuthRequested
                )
            }

            is ShopActions.ShopEvent.HomeRequested -> {
                receiver.output(
                    CartComponent.Request.HomeRequested
                )
            }

            is ShopActions.ShopEvent.DiscountsAndPromotionsRequested -> {
                receiver.output(
                    CartComponent.Request.DiscountsAndPromotionsRequested
                )
            }

            is ShopActions.ShopEvent.WebDeeplinkRequested -> {
                // The event's url is passed on unchanged under the name link, with no checks here.
                receiver.output(
                    CartComponent.Request.NavigateOnLinkRequested(
                        link = output.url
                    )
                )
            }
        }
    }
}
