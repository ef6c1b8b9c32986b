/*
 * Forwards events from the main brand child, a RealNorneZaMainComponent built by
 * ChildComponentFactory, to the parent RealBrandDetailsComponent. Unlike ListingOutputHandler, it
 * never changes navigation. A bottom sheet request goes to the parent's bottom sheet control.
 * Product details, link and TelviDex requests are rebuilt as BrandDetailsComponent outputs with
 * their fields unchanged and passed to onRequested.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import app.catalog.ui.ProductListInteractor
import kotlin.jvm.functions.Function1

class MainOutputHandler(private val component: RealBrandDetailsComponent) :
    Function1<ProductListInteractor.Event, Unit> {
    override fun invoke(event: ProductListInteractor.Event) {
        when (event) {
            is ProductListInteractor.Event.ProductDetailsRequested -> {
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

            is ProductListInteractor.Event.CategoriesBottomSheetRequested -> {
                component.norneZaBottomSheetDialogControl.setResult(Unit)
            }

            is ProductListInteractor.Event.NavigateOnLinkRequested -> {
                component.onRequested(
                    BrandDetailsComponent.Output.NavigateOnLinkRequested(event.link)
                )
            }

            is ProductListInteractor.Event.TelviDexRequested -> {
                // Uses the same five-field layout as the product details request above.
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
        }
    }
}
