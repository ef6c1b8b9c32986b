package app.brands.grid

import A0.v0_2

class PlaceableLayoutBlock2(
	private val placeable: v0_2,
) : Function1<v0_2.a_2, Unit> {
	/**
	 * The placeable is passed with offset (0, 0), so there is no shift.
	 */
	override fun invoke(p1: v0_2.a_2) {
		v0_2.a_2.h(p1, placeable, 0, 0)
	}
}
