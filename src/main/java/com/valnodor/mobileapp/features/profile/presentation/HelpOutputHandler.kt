/*
 * Routes requests from the help screen. Catalog search is sent outward, while club, toolbar
 * category and shop requests are handled inside the profile component. The club and shop requests
 * go through replaceAllConfiguration.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.content.presentation.help.HelpComponent
import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent.ChildConfig
import app.ui.utils.replaceAllConfiguration

internal class HelpOutputHandler(
    private val receiver: RealProfileComponent,
) : (HelpComponent.HelpRequest) -> Unit {

    override fun invoke(event: HelpComponent.HelpRequest) {
        when (event) {
            HelpComponent.HelpRequest.CatalogSearchRequested ->
                receiver.onOutput(
                    ProfileComponent.Request.CatalogRequested(true),
                )

            // FavoritesOutputHandler sends its ClubRequested to the same ChildConfig.Club, so both
            // paths end in an identical stack call.
            HelpComponent.HelpRequest.ClubRequested -> receiver.stack.replaceAllConfiguration(ChildConfig.Club)
            is HelpComponent.HelpRequest.ToolbarCategoryRequested -> receiver.openCategory(
                code = event.categoryCode.value,
            )

            is HelpComponent.HelpRequest.FindShopRequested -> receiver.stack.replaceAllConfiguration(
                ChildConfig.Shops(offerId = null),
            )
        }
    }
}
