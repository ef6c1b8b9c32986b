/*
 * Routes the listing child's UI events either within the brand details component or out of it. An
 * all-products request switches the parent's navigation to an AllProducts config, which
 * ChildComponentFactory turns into a RealShopInShopAllProductsComponent. A bottom sheet request
 * goes to the parent's control. Product details, TelviDex and link requests become
 * BrandDetailsComponent outputs with the same fields.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import app.ui.utils.replaceAllConfiguration
import app.productlist.ProductListActions
import kotlin.jvm.functions.Function1

class ListingOutputHandler(private val component: RealBrandDetailsComponent) :
    Function1<ProductListActions.UiEvent, Unit> {
    override fun invoke(event: ProductListActions.UiEvent) {
        when (event) {
            is ProductListActions.UiEvent.AllProductsRequested -> {
                // The event's brand code and category are copied into the config in that order, so
                // the new all-products child is built for the same brand and category.
                val config = RealBrandDetailsComponent.ChildConfig.AllProducts(
                    event.brandCode,
                    event.category
                )
                component.navigation.replaceAllConfiguration(config)
            }

            ProductListActions.UiEvent.CategoriesBottomSheetRequested -> {
                component.norneZaBottomSheetDialogControl.setResult(Unit)
            }

            is ProductListActions.UiEvent.ProductDetailsRequested -> {
                component.onRequested(
                    BrandDetailsComponent.Output.ProductDetailsRequested(
                        event.offerId,
                        event.productId,
                        event.query,
                        event.source,
                        event.position
                    )
                )
            }

            is ProductListActions.UiEvent.TelviDexRequested -> {
                // As in the product details branch, the five fields pass through unchanged and in
                // the same order.
                component.onRequested(
                    BrandDetailsComponent.Output.TelviDexRequested(
                        event.offerId,
                        event.productId,
                        event.query,
                        event.source,
                        event.position
                    )
                )
            }

            is ProductListActions.UiEvent.NavigateOnLinkRequested -> {
                component.onRequested(
                    BrandDetailsComponent.Output.NavigateOnLinkRequested(event.link)
                )
            }
        }
    }
}
