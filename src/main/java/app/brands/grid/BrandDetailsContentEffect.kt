package app.brands.grid

import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import kotlinx.coroutines.CoroutineScope

class BrandDetailsContentEffect(
    private val component: BrandDetailsComponent,
    private val expanded: Boolean
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Inverted flag: expanded false reports the header collapsed, and expanded true reports it open.
        component.onHeaderCollapsedChanged(!expanded)
    }
}
