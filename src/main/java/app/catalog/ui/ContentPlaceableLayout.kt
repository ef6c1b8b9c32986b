/*
 * Places the measured content at the origin, with no offset; PlaceableMeasureFunction uses it.
 */
package app.catalog.ui

import androidx.compose.ui.layout.Placeable

class ContentPlaceableLayout(private val placeable: Placeable) : Function1<Placeable.PlacementScope, Unit> {
	override fun invoke(p1: Placeable.PlacementScope) {
		val scope = p1
		with(scope) { placeable.place(0, 0) }
	}
}
