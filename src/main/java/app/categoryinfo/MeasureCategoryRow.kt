/*
 * Widens the incoming width limits before measuring the single child, then reports the child's own
 * size and leaves placement at the origin to PlaceChildAction.
 */
package app.categoryinfo

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/**
 * Measures the child with the constraints offset horizontally by twice 16 and lays it out at its own size.
 */
internal object MeasureCategoryRow :
    Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override operator fun invoke(
        `$this$layout`: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Constraints.offset adds to both min and max width: at density 2, 16.dp is 32 px, so a
        // max width of 360 becomes 424.
        val placeable: Placeable = measurable.measure(
            constraints.offset(
                with(`$this$layout`) { 16.dp.roundToPx() } * 2,
                0,
            )
        )
        return `$this$layout`.layout(
            placeable.width,
            placeable.height,
            placementBlock = PlaceChildAction(placeable)
        )
    }
}
