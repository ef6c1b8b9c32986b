/*
 * Widens the incoming min and max width by 32dp, truncated to pixels, before measuring the child.
 * At density 1.5 that adds 48px. The layout takes the child's measured size and places it at the
 * origin through ContentPlaceableLayout.
 */
package app.catalog.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

object PlaceableMeasureFunction : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
	override fun invoke(p1: MeasureScope, p2: Measurable, p3: Constraints): MeasureResult {
		val scope = p1
		val measurable = p2
		val constraints = p3

		// Measures the content 32dp wider than the incoming constraints allow
		val placeable = measurable.measure(constraints.offset(with(scope) { 32.dp.toPx() }.toInt(), 0))
		return scope.layout(
			placeable.width,
			placeable.height,
			placementBlock = ContentPlaceableLayout(placeable),
		)
	}
}
