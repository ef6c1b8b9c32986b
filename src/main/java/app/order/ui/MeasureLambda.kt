/*
 * Measure policy that measures one child under widened width constraints and sizes itself to match
 * the child.
 */
package app.order.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

internal object MeasureLambda : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints):
            MeasureResult {
        // Lets the content measure 16dp wider on each side than the incoming constraints
        val placeable: Placeable = measurable.measure(
            constraints.offset(with(scope) { 16.dp.roundToPx() } * 2, 0))
        // The reported size is the child's own, so it can exceed the incoming max width by 2 ×
        // 16dp (64px at density 2). The child sits at the origin.
        return scope.layout(placeable.width, placeable.height) { placeable.place(0, 0) }
    }
}
