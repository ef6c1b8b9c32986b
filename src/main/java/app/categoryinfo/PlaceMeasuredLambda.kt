/*
 * Places one measured child at the origin of the placement scope, for use as the placement block
 * of a layout call.
 */
package app.categoryinfo

import androidx.compose.ui.layout.Placeable

class PlaceMeasuredLambda(
    private val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layout: Placeable.PlacementScope) {
        with(layout) { placeable.place(0, 0) }
    }
}
