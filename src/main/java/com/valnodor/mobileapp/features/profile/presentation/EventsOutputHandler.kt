/*
 * Routes events from the events catalog screen. Search goes outward as CatalogRequested(true), and
 * a toolbar category opens through openCategory with the unwrapped code. A shop request resets the
 * profile stack to the shops screen.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent.ChildConfig
import app.ui.utils.replaceAllConfiguration

internal class EventsOutputHandler(
    private val receiver: RealProfileComponent,
) : (EventsComponent.CatalogIntent) -> Unit {

    override fun invoke(event: EventsComponent.CatalogIntent) {
        when (event) {
            EventsComponent.CatalogIntent.CatalogSearchRequested -> receiver.onOutput(
                ProfileComponent.Request.CatalogRequested(true),
            )

            is EventsComponent.CatalogIntent.ToolbarCategoryRequested -> receiver.openCategory(
                code = event.categoryCode.value,
            )

            // This event is not handled by the profile screen.
            is EventsComponent.CatalogIntent.Empty -> Unit
            // offerId is null, so the shops screen opens with no offer attached, the same as the
            // other shop requests in this package.
            EventsComponent.CatalogIntent.FindShopRequested -> receiver.stack.replaceAllConfiguration(
                ChildConfig.Shops(offerId = null),
            )
        }
    }
}
