/*
 * Measures one child with its width limits raised by twice 16 dp and sizes the layout to the
 * child. For example, at density 2 a 300 px maximum width lets the child measure up to 364 px.
 */
package app.categoryinfo

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

internal object CategoryMeasurePolicy : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
	override fun invoke(
		scope: MeasureScope,
		measurable: Measurable,
		constraints: Constraints,
	): MeasureResult {
		val v = with(scope) { 16.dp.roundToPx() }
		val placeable = measurable.measure(
			constraints.offset(horizontal = v * 2, vertical = 0)
		)
		return scope.layout(placeable.width, placeable.height, placementBlock = PlaceChildLambda(placeable))
	}
}
