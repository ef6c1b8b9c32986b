/*
 * Routes profile requests through the main component. Some become outputs for the parent (auth,
 * city choosing, order payment), most switch the main stack to a child and then call into that
 * child, and web links are resolved into deeplinks. The stack is read from main once per call.
 * Child calls go through a safe call, so when main holds no such component only the navigation
 * takes effect. Nothing is stored between calls.
 */
package com.valnodor.mobileapp.features.main.presentation

import catalog2.AuthStartSource
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent.ChildConfig
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import navigation.StackNavigationActions

/**
 * Implements the event callback type directly, so an instance can serve as the profile child's
 * request callback.
 */
internal class MainOutputConsumer(
    private val main: RealMainComponent,
) : ((@ParameterName("event") ProfileComponent.Request) -> Unit) {

    override fun invoke(event: ProfileComponent.Request) {
        val stack = main.stack
        when (event) {
            ProfileComponent.Request.AuthRequested -> {
                main.output(MainComponent.Output.Auth(AuthStartSource.Profile))
            }

            ProfileComponent.Request.OrdersRequested -> {
                // Orders open on the profile tab: the stack goes to Profile, and then the profile
                // child gets onCartClicked.
                StackNavigationActions.navigate(stack, ChildConfig.Profile)
                main.profileComponent?.onCartClicked()
            }

            ProfileComponent.Request.CityChoosingRequested -> {
                // City choosing is asked of the parent, which saves the chosen city; the main stack
                // is not touched.
                main.output(MainComponent.Output.CityChoosing(true))
            }

            is ProfileComponent.Request.CatalogRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                // Without withSearch the request only switches to the catalog tab and leaves its
                // content as it is.
                if (event.withSearch) {
                    main.catalogComponent?.openReviews()
                }
            }

            is ProfileComponent.Request.CategoryRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                // The single category code is wrapped in a one-element list, and the second
                // argument is passed as null.
                main.catalogComponent?.addProductsToCart(listOf(event.categoryCode), null)
            }

            is ProfileComponent.Request.BrandDetailsRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.openCatalog(event.brandCode.value)
            }

            is ProfileComponent.Request.ProductDetailsRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.showProductDetails(
                    event.offerId,
                    event.productId,
                    event.query,
                    event.source,
                    event.position
                )
            }

            is ProfileComponent.Request.TelviDexRequested -> {
                // There is no tab switch here; the product fields are passed by name, unchanged,
                // to main.updateProductSelection.
                main.updateProductSelection(
                    offerId = event.offerId,
                    productId = event.productId,
                    query = event.query,
                    source = event.source,
                    position = event.position
                )
            }

            ProfileComponent.Request.BrandsListRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.openSearch()
            }

            ProfileComponent.Request.DiscountsRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.openFilters()
            }

            is ProfileComponent.Request.OrderPaymentRequested -> {
                main.output(MainComponent.Output.OrderPlacementNavigation(event.orderId.value, event.orderPaymentLinkDetails))
            }

            is ProfileComponent.Request.WebLinkRequested -> {
                // When resolveRoute returns null, the request is dropped with no navigation and no
                // output.
                val link = main.weblinkParser.resolveRoute(event.url)
                if (link != null) {
                    main.onDeeplink(link)
                }
            }

            ProfileComponent.Request.ProductsAddedToCart -> {
                StackNavigationActions.navigate(stack, ChildConfig.Cart)
            }

            ProfileComponent.Request.PopBackRequested -> {
                // Pops one entry off the main stack rather than navigating to a named child.
                StackNavigationActions.pop(stack)
            }
        }
    }
}
