/*
 * Measure step for a layout modifier: it measures the single child with the width constraints
 * widened by 32dp in total, reports the child's full size and places it through PlaceLayoutLambda.
 */
package app.product

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

object PaddedMeasureLambda : Lambda<MeasureResult>(3), Function3<MeasureScope, Measurable, Constraints, MeasureResult> {

    override fun invoke(measure: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // Widen the constraints by 16dp on each side so the content can span past the horizontal padding
        val paddedConstraints = constraints.offset(with(measure) { 16.dp.roundToPx() } * 2, 0)
        val placeable = measurable.measure(paddedConstraints)
        // Reporting a width above the incoming maximum makes Compose centre the content, so the
        // extra width overhangs 16dp on each side; at density 2, maxWidth 1000px becomes 1064px
        // and 32px sticks out left and right.
        return measure.layout(
            placeable.width,
            placeable.height,
            placementBlock = PlaceLayoutLambda(placeable),
        )
    }
}
