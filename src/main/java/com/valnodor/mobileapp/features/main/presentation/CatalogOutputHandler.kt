package com.valnodor.mobileapp.features.main.presentation

import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent.ChildConfig
import catalog2.AuthStartSource
import navigation.navigateToTab
import kotlin.jvm.functions.Function1

/**
 * Routes catalog outputs: auth and city choosing go up to the parent, and everything else switches
 * tab or updates the product selection.
 */
class CatalogOutputHandler(
    private val receiver: RealMainComponent
) : Function1<CatalogComponent.Output, Unit> {

    override fun invoke(className: CatalogComponent.Output) {
        val factory = receiver
        when (className) {
            CatalogComponent.Output.CartRequested -> {
                factory.stack.navigateToTab(ChildConfig.Cart)
                // Switches to Cart, then calls onDismiss on cartComponent only if it is non-null.
                factory.cartComponent?.onDismiss()
            }
            CatalogComponent.Output.AuthRequested -> {
                // Auth from the catalog is tagged ProductDetails, unlike the Home source used for
                // home outputs.
                factory.output(
                    MainComponent.Output.AuthRequested(AuthStartSource.ProductDetails)
                )
            }
            CatalogComponent.Output.CityDeliveryChoosingRequested -> {
                factory.output(
                    MainComponent.Output.Tab(0)
                )
            }
            CatalogComponent.Output.OnDeliveryInfoRequested -> {
                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onBackClicked()
            }
            is CatalogComponent.Output.ShopsMapRequested -> {

                factory.stack.navigateToTab(ChildConfig.Profile)
                factory.profileComponent?.onOfferClicked(
                    offerId = className.offerId
                )
            }
            is CatalogComponent.Output.TelviDexRequested -> {
                // Updates the selection without switching tab, using the same call that home
                // outputs use.
                factory.updateProductSelection(
                    offerId = className.offerId,
                    productId = className.productId,
                    location = className.location,
                    query = className.query,
                    isSubscription = className.isSubscription
                )
            }
            is CatalogComponent.Output.ProductDetailsRequested -> {
                factory.stack.navigateToTab(ChildConfig.Catalog)
                factory.catalogComponent?.showProductDetails(
                    offerId = className.offerId,
                    productId = className.productId,
                    isSubscription = className.isSubscription,
                    source = className.source,
                    location = className.query
                )
            }
            is CatalogComponent.Output.NavigateOnLinkRequested -> {
                // Only the link is passed, with no fallback title, and a null route is ignored.
                val response = factory.weblinkParser.resolveRoute(
                    deeplink = className.link
                )
                response?.let(factory::onDeeplink)
            }
        }
    }
}
