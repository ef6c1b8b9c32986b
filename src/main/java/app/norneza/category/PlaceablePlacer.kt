/*
 * Placement block that puts one measured child at its layout's top-left corner, origin (0, 0).
 */
package app.norneza.category

import androidx.compose.ui.layout.Placeable

internal class PlaceablePlacer(private val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.place(0, 0) }
    }
}
