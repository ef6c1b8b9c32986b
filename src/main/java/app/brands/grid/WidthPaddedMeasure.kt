/*
 * Measures the child once with p2.O, using a constraint built from twice p1.f1(16f), 0 and p3.a.
 * It reports the placeable's a_6 and b through p1.e1 and places the child at 0, 0 via
 * PlaceableLayoutBlock2.
 */
package app.brands.grid

import A0.Z_2
import A0.d0_2
import a1.a
import A0.O
import a1.f1
import A0.e1
import A0.b
import A0.a_6
import kotlin.jvm.functions.Function3

object WidthPaddedMeasure : Function3<d0_2, Z_2, a1.b_2, Any> {
	override fun invoke(p1: d0_2, p2: Z_2, p3: a1.b_2): Any {
		// widen the constraints by 16 on each side
		val placeable = p2.O(a1.c_2.i(p1.f1(16f) * 2, 0, p3.a))
		val e1 = p1.e1(placeable.a_6, placeable.b, PlaceableLayoutBlock2(placeable))
		return e1
	}
}
