/*
 * Serves as the layout step of the category header banner, letting the banner measure wider than
 * the width its grid cell offers.
 */
package app.categoryinfo

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/**
 * Measures the content with the incoming constraints widened horizontally by twice 16.dp.
 */
object PaddedMeasurePolicy : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // For example, at density 2.0 the padding is 32px, so a 700px maximum width becomes 764px.
        val padding = with(measureScope) { 16.dp.roundToPx() }
        return with(measureScope) {
            val childConstraints = constraints.offset(
                horizontal = padding * 2,
                vertical = 0
            )
            val placeable = measurable.measure(childConstraints)
            // Reports the child's measured size as this layout's size and places the child at the
            // origin with no offset.
            layout(width = placeable.width, height = placeable.height) {
                placeable.place(0, 0)
            }
        }
    }
}
