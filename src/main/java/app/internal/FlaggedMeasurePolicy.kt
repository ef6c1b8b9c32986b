package app.internal

import androidx.compose.ui.layout.Measurable
import layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class FlaggedMeasurePolicy(
    val isEnabled: () -> Boolean,
) : MeasurePolicy {
    override fun measure(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Always reports the full max width and height, even when nothing gets placed.
        return measureScope.layout(constraints.maxWidth, constraints.maxHeight) {
            // A null result from measureItems leaves the layout empty.
            val placements = ItemFilter.measureItems(measurables, isEnabled) ?: return@layout
            placements.forEach {
                val placeable = it.first
                // Items without an offset provider are placed at packed offset 0.
                val offset2 = it.second?.invoke()?.let { offset ->
                    offset.packedValue
                } ?: 0L
                place(placeable, offset2)
            }
        }
    }
}
