/*
 * Translates profile requests from the ProfileInteractor into actions on RealProfileComponent.
 * Auth and city choosing are forwarded outward through onOutput, while a screen request rebuilds
 * the profile navigation stack from the requested screen. Because the class implements a function
 * type, an instance can be passed wherever a handler of ProfileRequest is expected.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent.ChildConfig
import app.ui.utils.replaceAllConfiguration
import app.profile.ProfileInteractor

internal class AccountOutputHandler(
    private val receiver: RealProfileComponent,
) : (ProfileInteractor.ProfileRequest) -> Unit {

    /**
     * AuthRequested and CityChoosingRequested leave the stack untouched and only emit a matching
     * ProfileComponent.Request. ScreenRequested is the one branch that navigates.
     */
    override fun invoke(event: ProfileInteractor.ProfileRequest) {
        when (event) {
            ProfileInteractor.ProfileRequest.AuthRequested -> receiver.onOutput(
                ProfileComponent.Request.AuthRequested,
            )

            is ProfileInteractor.ProfileRequest.CityChoosingRequested -> receiver.onOutput(
                ProfileComponent.Request.CityChoosingRequested,
            )

            is ProfileInteractor.ProfileRequest.ScreenRequested -> receiver.stack.replaceAllConfiguration(
                when (val screen = event.screen) {
                    // Maps each ProfileComponent.Config to its ChildConfig one to one. Settings
                    // and BarCode carry their payload across. Shops and Events get null, so
                    // nothing is preselected. Promotions and BeautyServices are built with default
                    // arguments.
                    ProfileComponent.Config.Main -> ChildConfig.Main
                    is ProfileComponent.Config.Settings -> ChildConfig.Settings(userProfile = screen.userProfile)
                    is ProfileComponent.Config.BarCode -> ChildConfig.BarCode(screen.norviTec)
                    is ProfileComponent.Config.Promotions -> ChildConfig.Promotions()
                    ProfileComponent.Config.Promocodes -> ChildConfig.Promocodes
                    ProfileComponent.Config.Shops -> ChildConfig.Shops(null)
                    ProfileComponent.Config.Events -> ChildConfig.Events(null)
                    is ProfileComponent.Config.Privileges -> ChildConfig.Privileges
                    ProfileComponent.Config.Contacts -> ChildConfig.Contacts
                    ProfileComponent.Config.Help -> ChildConfig.Help
                    ProfileComponent.Config.Club -> ChildConfig.Club
                    ProfileComponent.Config.MyOrders -> ChildConfig.MyOrders
                    ProfileComponent.Config.Subscription -> ChildConfig.Subscription
                    ProfileComponent.Config.BeautyServices -> ChildConfig.BeautyServices()
                    ProfileComponent.Config.GiftCards -> ChildConfig.GiftCards
                    ProfileComponent.Config.DebugMode -> ChildConfig.DebugMode
                    ProfileComponent.Config.SelviVik -> ChildConfig.SelviVik
                }
            )
        }
    }
}
