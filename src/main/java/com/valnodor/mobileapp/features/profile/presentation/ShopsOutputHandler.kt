/*
 * Routes shop screen intents. Brand and product requests go outward, back pops the stack, and
 * event details open Events with the event's info. A beauty service request navigates first and
 * then opens the item on the new screen.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.valnodor.mobileapp.features.content.presentation.shops.ShopsComponent
import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent.ChildConfig
import app.ui.utils.replaceAllConfiguration
import com.arkivanov.decompose.router.stack.pop

internal class ShopsOutputHandler(
    private val receiver: RealProfileComponent,
) : (ShopsComponent.ShopsIntent) -> Unit {

    override fun invoke(event: ShopsComponent.ShopsIntent) {
        when (event) {
            is ShopsComponent.ShopsIntent.BeautyServiceRequested -> {
                // This navigation must run before the lookup below, because only afterwards can
                // the active child be the beauty services screen. If that screen is not active at
                // the moment of the lookup, the safe cast gives null and openDetails is silently
                // skipped.
                receiver.stack.replaceAllConfiguration(
                    ChildConfig.BeautyServices(),
                )
                // Open the requested event if the active child is the beauty services screen.
                (receiver.childStack.value.active.instance as? ProfileComponent.Child.BeautyServices)?.component?.openDetails(
                    itemId = event.eventId,
                )
            }

            is ShopsComponent.ShopsIntent.BrandDetailsRequested -> receiver.onOutput(
                ProfileComponent.Request.BrandDetailsRequested(
                    brandCode = event.brandCode,
                ),
            )

            is ShopsComponent.ShopsIntent.PopBackRequested -> receiver.stack.pop()
            is ShopsComponent.ShopsIntent.EventDetailsRequested -> receiver.stack.replaceAllConfiguration(ChildConfig.Events(event.info))
            is ShopsComponent.ShopsIntent.ProductDetailsRequested -> receiver.onOutput(
                ProfileComponent.Request.PopBackRequested,
            )
        }
    }
}
