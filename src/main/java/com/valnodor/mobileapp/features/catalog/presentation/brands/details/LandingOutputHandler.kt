/*
 * Forwards outputs of the landing child, a BrandDetailsComponentImpl built by
 * ChildComponentFactory, to the parent brand details component. A bottom sheet request goes to the
 * parent's control, and a link request is rewrapped with the same link and passed to onRequested.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import app.webpage.BrandDetailsComponent as NorneZaLandingComponent
import kotlin.jvm.functions.Function1

class LandingOutputHandler(private val component: RealBrandDetailsComponent) :
    Function1<NorneZaLandingComponent.Output, Unit> {
    override fun invoke(event: NorneZaLandingComponent.Output) {
        when (event) {
            NorneZaLandingComponent.Output.CategoriesBottomSheetRequested -> {
                component.norneZaBottomSheetDialogControl.setResult(Unit)
            }

            is NorneZaLandingComponent.Output.NavigateOnLinkRequested -> {
                component.onRequested(
                    BrandDetailsComponent.Output.NavigateOnLinkRequested(event.link)
                )
            }
        }
    }
}
