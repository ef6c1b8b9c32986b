/*
 * Turns each catalog request into an action on the main component held as receiver. Depending on
 * the request, that action is a tab switch on its stack followed by a call on that tab's child, an
 * Output sent upward, a product-selection update, or a resolved deeplink. Child components are
 * read as nullable properties only after the switch, so when one is null the tab still changes and
 * the follow-up call is skipped.
 */
package com.valnodor.mobileapp.features.main.presentation

import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent.ChildConfig
import catalog2.AuthStartSource
import navigation.navigateToTab

internal class CatalogOutputHandler(
    private val receiver: RealMainComponent
) : Function1<CatalogComponent.Request, Unit> {

    override fun invoke(className: CatalogComponent.Request) {
        val factory = receiver
        when (className) {
            CatalogComponent.Request.CartRequested -> {
                factory.stack.navigateToTab(ChildConfig.Cart)
                // Runs after navigateToTab, so the Cart tab is already selected when onDismiss is
                // called; a null cartComponent skips the call.
                factory.cartComponent?.onDismiss()
            }
            CatalogComponent.Request.AuthRequested -> {
                // Auth is tagged with ProductDetails as its start source, while the home handler
                // tags its auth requests with Home.
                factory.output(
                    MainComponent.Output.Auth(AuthStartSource.ProductDetails)
                )
            }
            CatalogComponent.Request.CityDeliveryChoosingRequested -> {
                factory.output(
                    MainComponent.Output.CityChoosing(true)
                )
            }
            CatalogComponent.Request.OnDeliveryInfoRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onBackClicked()
            }
            is CatalogComponent.Request.ShopsMapRequested -> {

                factory.stack.navigateToTab(ChildConfig.Profile)
                // Only the raw value inside offerId reaches the profile child, not the wrapper.
                factory.profileComponent?.onOfferClicked(className.offerId.value)
            }
            is CatalogComponent.Request.TelviDexRequested -> {
                // No tab switch happens here, so the selection is updated with all five request
                // fields on whichever tab is showing.
                factory.updateProductSelection(
                    offerId = className.offerId,
                    productId = className.productId,
                    query = className.query,
                    source = className.source,
                    position = className.position
                )
            }
            is CatalogComponent.Request.ProductDetailsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.showProductDetails(
                    className.offerId,
                    className.productId,
                    className.query,
                    className.source,
                    className.position
                )
            }
            is CatalogComponent.Request.NavigateOnLinkRequested -> {
                // resolveRoute can return null for a link it cannot map; the let below then does
                // nothing, so such a link is dropped without any navigation.
                val response = factory.weblinkParser.resolveRoute(
                    deeplink = className.link
                )
                response?.let(factory::onDeeplink)
            }
        }
    }
}
