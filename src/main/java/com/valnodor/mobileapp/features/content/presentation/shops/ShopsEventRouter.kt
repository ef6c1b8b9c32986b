/*
 * Maps each output of the imported shop component to the ShopsIntent of the same name and passes
 * it to RealShopsComponent.onOutput, one call per output.
 */
package com.valnodor.mobileapp.features.content.presentation.shops

import shops.ui.ShopComponent as ShopsComponent2

class ShopsEventRouter(private val component: RealShopsComponent) : (ShopsComponent2.Output) -> Unit {

    override fun invoke(output: ShopsComponent2.Output) {
        // Each branch copies the output's one field, eventId, brandCode or info, into the intent
        // unchanged.
        when (output) {
            is ShopsComponent2.Output.BeautyServiceRequested -> {
                component.onOutput(ShopsComponent.ShopsIntent.BeautyServiceRequested(output.eventId))
            }
            is ShopsComponent2.Output.BrandDetailsRequested -> {
                component.onOutput(ShopsComponent.ShopsIntent.BrandDetailsRequested(output.brandCode))
            }
            is ShopsComponent2.Output.EventDetailsRequested -> {
                component.onOutput(ShopsComponent.ShopsIntent.EventDetailsRequested(output.info))
            }
        }
    }
}
