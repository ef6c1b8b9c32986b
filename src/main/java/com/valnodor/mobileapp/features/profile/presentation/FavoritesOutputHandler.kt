package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.profile.presentation.ProfileComponentImpl.ChildConfig
import loyalty.LoyaltyActions
import app.ui.utils.replaceAllConfiguration

/**
 * Each loyalty event replaces the stack configuration with a profile child. The bar code child
 * gets the event's loyalty card, and history and club take no data.
 */
internal class FavoritesOutputHandler(
    private val receiver: ProfileComponentImpl,
) : (LoyaltyActions.Event) -> Unit {

    override fun invoke(event: LoyaltyActions.Event) {
        when (event) {
            is LoyaltyActions.Event.BarCodeRequested -> receiver.childStack.replaceAllConfiguration(ChildConfig.BarCode(event.loyaltyCard))
            LoyaltyActions.Event.OperationHistoryRequested -> receiver.childStack.replaceAllConfiguration(ChildConfig.History)
            LoyaltyActions.Event.ClubRequested -> receiver.childStack.replaceAllConfiguration(ChildConfig.Club)
        }
    }
}
