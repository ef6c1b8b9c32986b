/*
 * Routes gift card catalog actions. Search goes outward and a toolbar category opens via
 * openCategory. Registration and shop map requests reset the profile stack through
 * replaceAllConfiguration.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent.ChildConfig
import app.giftcards.CatalogNavigator
import app.ui.utils.replaceAllConfiguration

internal class SettingsOutputHandler(
    private val receiver: RealProfileComponent,
) : (CatalogNavigator.Action) -> Unit {

    override fun invoke(event: CatalogNavigator.Action) {
        // Every branch matches with is, so the registration url is read from the event and handed
        // to GiftCardRegistration unchanged.
        when (event) {
            is CatalogNavigator.Action.CatalogSearchRequested ->
                receiver.onOutput(
                    ProfileComponent.Request.CatalogRequested(true),
                )

            is CatalogNavigator.Action.ToolbarCategoryRequested -> receiver.openCategory(
                code = event.categoryCode.value,
            )

            is CatalogNavigator.Action.RegistrationRequested -> receiver.stack.replaceAllConfiguration(
                ChildConfig.GiftCardRegistration(event.url),
            )

            is CatalogNavigator.Action.ShopMapRequested -> receiver.stack.replaceAllConfiguration(
                ChildConfig.Shops(offerId = null),
            )
        }
    }
}
