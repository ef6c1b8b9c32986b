/*
 * Turns loyalty actions into profile navigation. Each event goes to replaceAllConfiguration with
 * one screen (bar code, history or club), and none is sent outward.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent.ChildConfig
import loyalty.LoyaltyActions
import app.ui.utils.replaceAllConfiguration

internal class FavoritesOutputHandler(
    private val receiver: RealProfileComponent,
) : (LoyaltyActions.Event) -> Unit {

    override fun invoke(event: LoyaltyActions.Event) {
        when (event) {
            is LoyaltyActions.Event.BarCodeRequested -> receiver.stack.replaceAllConfiguration(ChildConfig.BarCode(event.norviTec))
            LoyaltyActions.Event.OperationHistoryRequested -> receiver.stack.replaceAllConfiguration(ChildConfig.History)
            LoyaltyActions.Event.ClubRequested -> receiver.stack.replaceAllConfiguration(ChildConfig.Club)
        }
    }
}
