/*
 * A placement block that puts its one held Placeable at offset (0, 0) in the parent's coordinates.
 */
package app.bonus

import androidx.compose.ui.layout.Placeable

internal class PlacedLayout(first: Placeable) :
    Function1<Placeable.PlacementScope, Unit> {
        private final val placeable: Placeable = first

        override fun invoke(param: Placeable.PlacementScope) {
            with(param) {
                placeable.place(0, 0)
            }
        }
}
