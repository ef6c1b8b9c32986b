/*
 * Renders the given shops through ForecastList at full size, with the component itself as listener
 * and badges shown only when its isCityChosen returns true.
 */
package app.ui.forecast

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog2.Shop

class ShopsListContent(
    private val component: ShopsComponent,
) {
    @Composable
    operator fun invoke(
        shops: List<Shop>,
        selected: Boolean,
    ) {
        ForecastList(
            shops = shops,
            showBadge = component.isCityChosen(),
            listener = component,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
