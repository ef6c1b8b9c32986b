/*
 * Routes beauty services events. Catalog search goes outward, and a shop request resets the stack
 * to the shops screen with no offer. A category request opens via openCategory with the unwrapped
 * code.
 */
package com.valnodor.mobileapp.features.profile.presentation

import app.beauty2.BeautyServicesComponent
import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent.ChildConfig
import app.ui.utils.replaceAllConfiguration

internal class PreferencesOutputHandler(
    private val receiver: RealProfileComponent,
) : (BeautyServicesComponent.Event) -> Unit {

    override fun invoke(event: BeautyServicesComponent.Event) {
        when (event) {
            BeautyServicesComponent.Event.CatalogSearchRequested ->
                receiver.onOutput(
                    ProfileComponent.Request.CatalogRequested(true),
                )

            // This is the same target as the shop requests in the events, help and settings
            // handlers, so all four land on Shops(offerId = null).
            BeautyServicesComponent.Event.FindShopRequested -> receiver.stack.replaceAllConfiguration(
                ChildConfig.Shops(offerId = null),
            )

            is BeautyServicesComponent.Event.CategoryRequested -> receiver.openCategory(code = event.categoryCode.value)

            // This event is not handled by the profile screen.
            is BeautyServicesComponent.Event.UnspecifiedEvent -> throw NullPointerException()
        }
    }
}
