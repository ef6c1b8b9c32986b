package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.profile.presentation.ProfileComponentImpl.ChildConfig
import app.giftcards.CatalogNavigator
import app.ui.utils.replaceAllConfiguration

/**
 * Handles catalog navigator actions from the settings child. Only search goes to the parent.
 * Category opening is delegated to receiver.openCategory, and gift card registration and the shop
 * map stay in the profile stack.
 */
internal class SettingsOutputHandler(
    private val receiver: ProfileComponentImpl,
) : (CatalogNavigator.Action) -> Unit {

    override fun invoke(event: CatalogNavigator.Action) {
        when (event) {
            is CatalogNavigator.Action.CatalogSearchRequested ->
                receiver.output(
                    ProfileComponent.Request.CatalogRequested(true),
                )

            is CatalogNavigator.Action.ToolbarCategoryRequested -> receiver.openCategory(
                categoryCode = event.categoryCode,
            )

            is CatalogNavigator.Action.RegistrationRequested -> receiver.childStack.replaceAllConfiguration(
                ChildConfig.GiftCardRegistration(event.url),
            )

            is CatalogNavigator.Action.ShopMapRequested -> receiver.childStack.replaceAllConfiguration(
                ChildConfig.Shops(
                    category = null,
                ),
            )
        }
    }
}
