package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.content.presentation.help.HelpComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponentImpl.ChildConfig
import app.ui.utils.replaceAllConfiguration

/**
 * Only catalog search leaves the profile screen. Club and shop search replace the stack
 * configuration, with shops opened without a category filter. Toolbar categories go through
 * receiver.openCategory.
 */
internal class HelpOutputHandler(
    private val receiver: ProfileComponentImpl,
) : (HelpComponent.HelpRequest) -> Unit {

    override fun invoke(event: HelpComponent.HelpRequest) {
        when (event) {
            HelpComponent.HelpRequest.CatalogSearchRequested ->
                receiver.output(
                    ProfileComponent.Request.CatalogRequested(true),
                )

            HelpComponent.HelpRequest.ClubRequested -> receiver.childStack.replaceAllConfiguration(ChildConfig.Club)
            is HelpComponent.HelpRequest.ToolbarCategoryRequested -> receiver.openCategory(
                categoryCode = event.categoryCode,
            )

            is HelpComponent.HelpRequest.FindShopRequested -> receiver.childStack.replaceAllConfiguration(
                ChildConfig.Shops(
                    category = null,
                ),
            )
        }
    }
}
