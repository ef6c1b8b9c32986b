/*
 * Forwards both outputs of the SelviVik screen outward and never touches the profile stack. A web
 * link request carries the event's url unchanged.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.personal_offers.presentation.SelviVikComponent

internal class SelviVikOutputHandler(
    private val receiver: RealProfileComponent,
) : (SelviVikComponent.Output) -> Unit {

    override fun invoke(event: SelviVikComponent.Output) {
        // CatalogRequested is sent with false here, while every other handler in this package
        // passes true.
        when (event) {
            is SelviVikComponent.Output.CatalogRequested ->
                receiver.onOutput(ProfileComponent.Request.CatalogRequested(false))

            is SelviVikComponent.Output.WebLinkRequested ->
                receiver.onOutput(ProfileComponent.Request.WebLinkRequested(event.url))
        }
    }
}
