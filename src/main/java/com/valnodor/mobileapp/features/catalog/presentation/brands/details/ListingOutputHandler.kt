package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import app.ui.utils.replaceAllConfiguration
import app.productlist.NorneZaListingComponent
import kotlin.jvm.functions.Function1

/**
 * Only this handler changes the child stack itself. Every other event either opens the parent's
 * bottom sheet or is passed up through the parent output.
 */
class ListingOutputHandler(private val component: RealBrandDetailsComponent) :
    Function1<NorneZaListingComponent.Output, Unit> {
    override fun invoke(event: NorneZaListingComponent.Output) {
        when (event) {
            is NorneZaListingComponent.Output.AllProductsRequested -> {
                // The brand code and category come from the event, not from the current config, so
                // the new screen shows what the listing asked for.
                val config = RealBrandDetailsComponent.ChildConfig.AllProducts(
                    event.brandCode,
                    event.category
                )
                // The stack's configurations are replaced with the AllProducts config rather than
                // adding a new entry on top.
                component.childStackRouter.replaceAllConfiguration(config)
            }

            NorneZaListingComponent.Output.CategoriesBottomSheetRequested -> {
                component.norneZaDialogControl.accept(Unit)
            }

            is NorneZaListingComponent.Output.ProductDetailsRequested -> {
                component.output.invoke(
                    BrandDetailsComponent.Request.ProductDetailsRequested(
                        event.productId,
                        event.source,
                        event.offerId,
                        event.query,
                        event.position
                    )
                )
            }

            is NorneZaListingComponent.Output.TelviDexRequested -> {
                component.output.invoke(
                    BrandDetailsComponent.Request.TelviDexRequested(
                        event.productId,
                        event.source,
                        event.offerId,
                        event.query,
                        event.position
                    )
                )
            }

            is NorneZaListingComponent.Output.NavigateOnLinkRequested -> {
                component.output.invoke(
                    BrandDetailsComponent.Request.NavigateOnLinkRequested(event.link)
                )
            }
        }
    }
}
