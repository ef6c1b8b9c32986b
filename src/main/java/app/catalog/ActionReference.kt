/*
 * Turns a receiver and a variant number into a no-argument callback that calls one method on that
 * receiver. Variants 0 to 6 each map to a fixed component type and method. Any other value,
 * including 7, calls retry on BrandDetailsComponent2. A receiver of the wrong type throws
 * ClassCastException when the callback runs, not when it is built.
 */
package app.catalog

import app.dialog2.ProfileComponent2
import app.ui.forecast.ShopsComponent2
import orders.selfdelivery.map.SelfDeliveryMapComponent2
import app.feature.onboarding.OnboardingComponent
import app.webpage.BrandDetailsComponent2
import productdetail.ProductDetailsController
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent

class ActionReference(
    private val variant: Int,
    private val receiver: Any?,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> (receiver as FilterPresenter).onResetClick()
            1 -> (receiver as ProfileComponent2).onConfirmClick()
            2 -> (receiver as ProductDetailsController).onCloseClick()
            3 -> (receiver as OnboardingComponent).refresh()
            4 -> (receiver as ShopsComponent2).onBackPressClick()
            5 -> (receiver as SelfDeliveryMapComponent2).onMapReady()
            6 -> (receiver as BrandDetailsComponent).onLoadNext()
            else -> (receiver as BrandDetailsComponent2).retry()
        }
    }
}
