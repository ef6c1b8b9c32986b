/*
 * Routes cart requests through the main component, in the same way as the profile handler.
 * Parent-level flows (auth, city choosing, order placement) go out through main.output, product
 * selection goes to main.updateProductSelection, and links are resolved into deeplinks. The
 * remaining requests switch the main stack to Home, Profile or Catalog before calling into that
 * child through a safe call. The stack is read once per call, and no state is kept.
 */
package com.valnodor.mobileapp.features.main.presentation

import catalog2.AuthStartSource
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent.ChildConfig
import com.valnodor.mobileapp.features.orders.presentation.cart.CartComponent
import navigation.StackNavigationActions

internal class MainOutputRouter(
    private val main: RealMainComponent,
) : ((@ParameterName("event") CartComponent.Request) -> Unit) {

    override fun invoke(event: CartComponent.Request) {
        val stack = main.stack
        when (event) {
            is CartComponent.Request.OrderDetailsRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Profile)
                // The order id is unwrapped to its value before the profile child receives it.
                main.profileComponent?.onCodeEntered(event.orderId.value)
            }

            is CartComponent.Request.HomeRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Home)
                main.homeComponent?.handleBack()
            }

            CartComponent.Request.AuthRequested -> {
                // The source passed here is Cart, whereas the profile handler passes Profile for
                // the same kind of output.
                main.output(MainComponent.Output.Auth(AuthStartSource.Cart))
            }

            CartComponent.Request.CityDeliveryChoosingRequested -> {
                main.output(MainComponent.Output.CityChoosing(true))
            }

            is CartComponent.Request.BrandDetailsRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                // One brand code is handled by a separate catalog entry point.
                if (event.brandCode.value == "christian_dior") {
                    main.catalogComponent?.openReviewDetails(emptyList(), null, null)
                } else {
                    main.catalogComponent?.openCatalog(event.brandCode.value)
                }
            }

            is CartComponent.Request.OrderPlacementRequested -> {
                // Order placement is opened by the parent rather than by navigating here.
                main.output(MainComponent.Output.Orders)
            }

            CartComponent.Request.OnDeliveryInfoRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Profile)
                // Delivery info switches to the profile tab and then calls the profile child's
                // onBackClicked.
                main.profileComponent?.onBackClicked()
            }

            CartComponent.Request.DiscountsAndPromotionsRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.openFilters()
            }

            is CartComponent.Request.ShopsMapRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Profile)
                main.profileComponent?.onOfferClicked(event.offerId.value)
            }

            CartComponent.Request.NorneZaRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.clearFilters()
            }

            is CartComponent.Request.TelviDexRequested -> {
                main.updateProductSelection(
                    offerId = event.offerId,
                    productId = event.productId,
                    query = event.query,
                    source = event.source,
                    position = event.position
                )
            }

            is CartComponent.Request.NavigateOnLinkRequested -> {
                // A link for which resolveRoute returns null is ignored.
                val link = main.weblinkParser.resolveRoute(event.link)
                if (link != null) {
                    main.onDeeplink(link)
                }
            }
        }
    }
}
