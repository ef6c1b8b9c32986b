/*
 * Calls measurable.O once with constraints built from twice subcomposeMeasureScope.f1(16f), 0 and
 * constraints.a. It then gives that placeable's a_6 and b, along with a lambda calling
 * layout.h(placeable, 0, 0), to subcomposeMeasureScope.e1 and returns the result.
 */
package app.brands.grid

import A0.Z_2
import A0.d0_2
import A0.v0_2
import kotlin.jvm.functions.Function3
import a1.b_2
import a1.a
import A0.O
import a1.f1
import A0.e1
import A0.h
import A0.b
import A0.a_6

class BrandItemMeasurePolicy : Function3<d0_2, Z_2, b_2, Any> {
    override fun invoke(
        subcomposeMeasureScope: d0_2,
        measurable: Z_2,
        constraints: b_2
    ): Any {
        // Offsets the constraints horizontally by twice 16dp before measuring.
        val placeable = measurable.O(a1.c_2.i(subcomposeMeasureScope.f1(16f) * 2, 0, constraints.a))
        val height = placeable.b
        return subcomposeMeasureScope.e1(placeable.a_6, height, { layout: androidx.compose.ui.layout.Placeable.PlacementScope ->
            layout.h(placeable, 0, 0)
        })
    }

    companion object {
        /**
         * The class has no fields, so the shared instance carries no state between calls.
         */
        val instance = BrandItemMeasurePolicy()
    }
}
