/*
 * Clears the component's filters when the toggle reports disabled; an enabled value does nothing.
 */
package app.brands.grid

import com.valnodor.mobileapp.features.catalog.presentation.brands.details.RealBrandDetailsComponent

class AdaptiveFiltersToggle(
    private val component: RealBrandDetailsComponent
) {
    suspend fun invoke(isEnabled: Boolean) {
        if (!isEnabled) {
            component.onClearFiltersClick()
        }
    }
}
