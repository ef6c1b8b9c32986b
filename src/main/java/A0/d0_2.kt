package A0

import androidx.compose.ui.layout.MeasureScope

/** MeasureScope. */
typealias d0_2 = MeasureScope

/** layout(width, height) { placementBlock } */
fun androidx.compose.ui.layout.MeasureScope.e1(
    width: Int,
    height: Int,
    placementBlock: (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit
): androidx.compose.ui.layout.MeasureResult = layout(width, height) { placementBlock(this) }
