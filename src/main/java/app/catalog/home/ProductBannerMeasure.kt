/*
 * Measures the banner with width constraints widened by 16 dp on each side. It sizes the layout to
 * the measured banner and places the banner through PlaceBannerAction.
 */
package app.catalog.home

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

object ProductBannerMeasure : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val padding = 16.dp
        val paddingPx = with(measureScope) { padding.roundToPx() }
        // Lets the banner grow wider than the incoming constraints by the padding on both sides
        val extraWidth = paddingPx * 2
        // Both min and max width grow. For example, at a density of 2, 16 dp is 32 px, so a max
        // width of 360 px becomes 424 px.
        val childConstraints = constraints.offset(extraWidth, 0)
        val nestedPlaceable = measurable.measure(childConstraints)
        return measureScope.layout(
            nestedPlaceable.width,
            nestedPlaceable.height,
            placementBlock = PlaceBannerAction(nestedPlaceable)
        )
    }
}
