package app.brands.grid

import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import ii.H_2

class BrandDetailsContentEffect(
    private val component: BrandDetailsComponent,
    private val expanded: Boolean
) {
    suspend fun invoke(scope: H_2) {
        // Inverted flag: expanded false reports the header collapsed, and expanded true reports it open.
        component.onHeaderCollapsedChanged(!expanded)
    }
}
