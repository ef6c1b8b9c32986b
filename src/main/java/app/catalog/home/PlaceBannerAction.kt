/*
 * Places the measured banner at its layout's start corner, mirrored in right-to-left layouts.
 */
package app.catalog.home

import androidx.compose.ui.layout.Placeable

class PlaceBannerAction(val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placeScope: Placeable.PlacementScope) {
        with(placeScope) {
            placeable.placeRelative(0, 0)
        }
    }
}
