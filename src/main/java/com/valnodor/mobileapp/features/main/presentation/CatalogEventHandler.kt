/*
 * Turns catalog events into navigation on the main component's stack. Each event is matched in a
 * when: most switch the stack to the catalog child and then tell that child what to show, while
 * product-selection events skip navigation and go straight to main.updateProductSelection.
 */
package com.valnodor.mobileapp.features.main.presentation

import catalog.CatalogActions
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent.ChildConfig
import navigation.StackNavigationActions

/**
 * As a function type, an instance can serve wherever a catalog event callback is expected; it
 * keeps no state besides main.
 */
internal class CatalogEventHandler(
    private val main: RealMainComponent,
) : ((@ParameterName("event") CatalogActions.CatalogEvent) -> Unit) {

    override fun invoke(event: CatalogActions.CatalogEvent) {
        val stack = main.stack
        when (event) {
            CatalogActions.CatalogEvent.CatalogRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.openBrands()
            }

            is CatalogActions.CatalogEvent.ProductDetailsRequested -> {
                StackNavigationActions.navigate(stack, ChildConfig.Catalog)
                main.catalogComponent?.showProductDetails(
                    event.offerId,
                    event.productId,
                    event.query,
                    event.source,
                    event.position
                )
            }

            is CatalogActions.CatalogEvent.TelviDexRequested -> {
                main.updateProductSelection(
                    offerId = event.offerId,
                    productId = event.productId,
                    query = event.query,
                    source = event.source,
                    position = event.position
                )
            }
        }
    }
}
