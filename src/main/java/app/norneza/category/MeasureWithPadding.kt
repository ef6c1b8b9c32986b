package app.norneza.category

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

// Widens the constraints by the horizontal padding on both sides so the content spans the full width.
internal val MeasureWithPadding: MeasureScope.(Measurable, Constraints) -> MeasureResult = { measurable, constraints ->
    val padding = 16.dp.roundToPx() * 2
    val childConstraints = constraints.offset(horizontal = padding)
    val placeable = measurable.measure(childConstraints)
    val width = placeable.width
    val height = placeable.height
    layout(width, height, placementBlock = PlaceablePlacer(placeable))
}
