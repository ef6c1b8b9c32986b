package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import com.valnodor.mobileapp.features.catalog.presentation.brands.details.norneza.main.NorneZaMainComponent
import kotlin.jvm.functions.Function1

/**
 * This handler does the same mapping as the all-products handler. Product and link requests go to
 * the parent output, and a categories request opens the parent's bottom sheet.
 */
class MainOutputHandler(private val component: RealBrandDetailsComponent) :
    Function1<NorneZaMainComponent.Output, Unit> {
    override fun invoke(event: NorneZaMainComponent.Output) {
        when (event) {
            is NorneZaMainComponent.Output.ProductDetailsRequested -> {
                // Full and short product requests carry the same five fields in the same order.
                // Only the request type differs.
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

            is NorneZaMainComponent.Output.CategoriesBottomSheetRequested -> {
                component.norneZaDialogControl.accept(Unit)
            }

            is NorneZaMainComponent.Output.NavigateOnLinkRequested -> {
                component.output.invoke(
                    BrandDetailsComponent.Request.NavigateOnLinkRequested(event.link)
                )
            }

            is NorneZaMainComponent.Output.TelviDexRequested -> {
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
        }
    }
}
