/*
 * Reacts to profile editing events by popping the top screen off the profile stack. An orders
 * request also forwards OrdersRequested outward.
 */
package com.valnodor.mobileapp.features.profile.presentation

import app.dialog2.ProfileComponent2
import com.arkivanov.decompose.router.stack.pop

internal class LoyaltyOutputHandler(
    private val receiver: RealProfileComponent,
) : (ProfileComponent2.ProfileEvent) -> Unit {

    override fun invoke(event: ProfileComponent2.ProfileEvent) {
        when (event) {
            ProfileComponent2.ProfileEvent.ProfileDataChanged -> receiver.stack.pop()
            ProfileComponent2.ProfileEvent.OrdersRequested -> {
                // The pop is issued before the request, so the stack has already dropped this
                // screen when OrdersRequested is sent.
                receiver.stack.pop()
                receiver.onOutput(ProfileComponent.Request.OrdersRequested)
            }

            ProfileComponent2.ProfileEvent.ProfileDeleted -> receiver.stack.pop()
        }
    }
}
