/*
 * Routes shop-screen intents for the home component. A beauty-service request replaces the stack
 * with BeautyServices and then opens that event's details on the active child. An event-details
 * request replaces the stack with Events, and a product-details request pops one screen. Pop-back
 * and brand requests go out through onOutput.
 */
package com.valnodor.mobileapp.features.home.presentation

import app.ui.utils.replaceAllConfiguration
import com.valnodor.mobileapp.features.content.presentation.shops.ShopsComponent
import navigation.navigateBack

class GluingInfo(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<ShopsComponent.ShopsIntent, Any?>{
    override fun invoke(p0: ShopsComponent.ShopsIntent) {
        val innerComponent = this.receiver as RealHomeComponent
        val stack = innerComponent.stack
        if (p0 is ShopsComponent.ShopsIntent.BeautyServiceRequested) {
            stack.replaceAllConfiguration(RealHomeComponent.ChildConfig.BeautyServices)
            val lastItem = innerComponent.childStack.value.active.instance
            // If the active child is not a BeautyServices child, the as? cast yields null and
            // openDetails is skipped without error.
            val last = lastItem as? HomeComponent.Child.BeautyServices
            last?.component?.openDetails(p0.eventId)
        } else {
            val actor = innerComponent.onOutput
            when (p0) {
                is ShopsComponent.ShopsIntent.PopBackRequested -> {
                    actor(HomeComponent.Output.PopBackRequested)
                }

                is ShopsComponent.ShopsIntent.BrandDetailsRequested -> {
                    actor(HomeComponent.Output.BrandDetailsRequested(p0.brandCode))
                }

                is ShopsComponent.ShopsIntent.EventDetailsRequested -> {
                    stack.replaceAllConfiguration(RealHomeComponent.ChildConfig.Events(p0.info))
                }

                is ShopsComponent.ShopsIntent.ProductDetailsRequested -> {
                    // ProductDetailsRequested never reaches onOutput; it only navigates the stack
                    // back.
                    stack.navigateBack()
                }
            }
        }
    }
}
