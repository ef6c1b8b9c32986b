/*
 * Places the measured child at the top-left corner; placeRelative mirrors the position for
 * right-to-left layouts.
 */
package app.categoryinfo

import androidx.compose.ui.layout.Placeable

class PlaceChildLambda(private val placeable: Placeable) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope): Unit =
        with(placementScope) {
            placeable.placeRelative(0, 0)
        }
}
