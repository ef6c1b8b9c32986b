/*
 * Measure policy that lets the single child measure up to 16dp wider than allowed, then sizes the
 * layout to the child and places the child at the origin, mirrored in right-to-left layouts.
 */
package app.feature.onboarding

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

object LayoutMeasureLambda : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {

    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // At density 2.625, 16dp truncates to 42px, which offset adds to both the min and max
        // width, while an infinite max width stays infinite.
        val tabWidth = with(scope) { 16.dp.toPx() }.toInt()
        val placeables = measurable.measure(constraints.offset(tabWidth, 0))

        return scope.layout(placeables.width, placeables.height) {
            placeables.placeRelative(0, 0)
        }
    }
}
