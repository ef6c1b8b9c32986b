/*
 * A layout measure function measures its single child against constraints widened horizontally and
 * then sizes itself to the child's measured size. It places the child at the origin through
 * PlacedLayout.
 */
package app.bonus

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

internal object HorizontalPaddingMeasure :
    Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
        /**
         * For example, at density 2, 16dp rounds to 32px, so the child's maxWidth of 360 becomes
         * 424.
         */
        override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
            // Lets the content grow 16dp past the incoming constraints on each side.
            val placeable: Placeable = measurable.measure(
                    constraints.offset(horizontal = with(scope) { 16.dp.roundToPx() } * 2))
            // The reported width is the child's own width, which can exceed the incoming maxWidth
            // by up to the two added 16dp margins.
            return scope.layout(placeable.width, placeable.height, placementBlock = PlacedLayout(placeable))
        }
}
