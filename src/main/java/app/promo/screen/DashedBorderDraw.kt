/*
 * Paints a rectangle with the given color and stroke; DashedBorderModifier calls it from
 * drawBehind.
 */
package app.promo.screen

import m0.d_2
import m0.h_2
import kotlin.jvm.functions.Function1

class DashedBorderDraw(
    private val color: androidx.compose.ui.graphics.Color,
    private val stroke: h_2
) : Function1<d_2, Unit> {

    override fun invoke(invoke: d_2) {
        invoke.drawRect(color, style = stroke)
    }
}
