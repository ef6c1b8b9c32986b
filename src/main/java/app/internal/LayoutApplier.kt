/*
 * Placement callback that places the wrapped `Placeable` at offset (0, 0) in the given scope.
 */
package app.internal

import androidx.compose.ui.layout.Placeable

class LayoutApplier(
    private val layout: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        Placeable.PlacementScope.placeChild(scope, layout, 0, 0)
    }
}
