/*
 * Forwards catalog product-detail requests as a my-orders output, passing offer, product, query,
 * source and position unchanged.
 */
package com.valnodor.mobileapp.features.orders.presentation.my_orders

import app.catalog.ui3.CatalogCallbacks

internal class MyOrdersOrderClickHandler(private val component: RealMyOrdersComponent) :
    (CatalogCallbacks.CatalogEvent) -> Unit {

    override fun invoke(event: CatalogCallbacks.CatalogEvent) {
        when (event) {
          is CatalogCallbacks.CatalogEvent.ProductDetailsRequested -> {
            component.onOutput(MyOrdersComponent.Output.ProductDetailsRequested(event.offerId, event.productId, event.query,event.source,event.position))
          }

            else -> {

            }
        }
    }
}
