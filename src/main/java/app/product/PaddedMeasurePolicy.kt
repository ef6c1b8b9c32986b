/*
 * Measures a single child after offsetting the incoming constraints horizontally by twice the
 * value roundToPx returns for 16f, and zero vertically. The layout then reports the child's own
 * size and places it at the origin, so the offset amount is not added back. For example, if
 * roundToPx gives 42, the offset passed is 84.
 */
package app.product

import androidx.compose.ui.unit.Constraints
import constraint.ConstraintsOps
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope

object PaddedMeasurePolicy : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val cs: Constraints = constraints
        val scope = measureScope
        val placeable = measurable.measure(ConstraintsOps.offset(
            scope.roundToPx(16f) * 2, 0, cs.value
        )
        )

        return scope.layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
