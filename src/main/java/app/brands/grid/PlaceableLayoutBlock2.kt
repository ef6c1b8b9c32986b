/*
 * Placement step used by WidthPaddedMeasure: it passes the measured placeable to the scope's h at
 * offset 0, 0.
 */
package app.brands.grid

import A0.v0_2
import A0.h

class PlaceableLayoutBlock2(
	private val placeable: v0_2,
) : Function1<androidx.compose.ui.layout.Placeable.PlacementScope, Unit> {
	override fun invoke(p1: androidx.compose.ui.layout.Placeable.PlacementScope) {
		p1.h(placeable, 0, 0)
	}
}
