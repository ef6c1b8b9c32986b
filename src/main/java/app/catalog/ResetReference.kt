/*
 * Maps a variant to one reset, confirm or retry method on the captured receiver and calls it.
 * Variants 0 and 1 call the same methods as ActionReference's variants 0 and 1. Any value above 3
 * calls retry on BrandDetailsComponent2.
 */
package app.catalog

import app.dialog2.ProfileComponent2
import orders.selfdelivery.map.SelfDeliveryMapComponent2
import app.webpage.BrandDetailsComponent2
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent

class ResetReference(
    private val variant: Int,
    private val receiver: Any?,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> (receiver as FilterPresenter).onResetClick()
            1 -> (receiver as ProfileComponent2).onConfirmClick()
            2 -> (receiver as SelfDeliveryMapComponent2).resetSelection()
            3 -> (receiver as BrandDetailsComponent).onResetFiltersClick()
            else -> (receiver as BrandDetailsComponent2).retry()
        }
    }
}
