/*
 * Runs one of five actions picked by kind, with target cast to the type that kind needs. Kinds 0
 * and 1 copy values out of a y_2 argument into target. Kind 2 calls m0.d_2.R between two opposite
 * g calls. Kind 3 copies five fields of a ShadowGraphicsLayerElement onto a G_2 scope, and any
 * other kind calls cancel() on target. If p1 or target has a different type than the kind expects,
 * the cast throws ClassCastException.
 */
package app.root

import A0.y_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.i0_2
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import app.graphics2.G_2
import androidx.compose.runtime.d
import androidx.compose.runtime.h
import a1.V0
import m0.R
import m0.g
import m0.a
import m0.b
import m0.W0

class SplashActionLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The low 32 bits of a0(0L) are reinterpreted as Float bits before the result is
                // passed to ai.c_2.b.
                val coordinates = p1 as y_2
                // Stores the rounded vertical position of the element
                val top = ai.c_2.b(Float.fromBits((coordinates.a0(0L) and 0xffffffffL).toInt()))
                (target as i0_2).k(top)
            }
            1 -> {
                val coordinates = p1 as y_2
                val height = target as h0_2
                // d() is called only when the low 32 bits of a() differ from h(), so an equal
                // value causes no call.
                if (height.h() != (coordinates.a() and 0xffffffffL).toInt()) {
                    height.d((coordinates.a() and 0xffffffffL).toInt())
                }
            }
            2 -> {
                val drawScope = p1 as m0.d_2
                val border = drawScope.getDensity() * 6.0f
                val context = target as cb.f_2

                // Draw inside a vertical inset of the border size
                drawScope.W0().a.g(0.0f, border, 0.0f, border)
                // The finally block calls g with the border negated, so the two g calls stay
                // paired even if R throws.
                try {
                    val color = context.b.b
                    val height = Float.fromBits((drawScope.b() and 0xffffffffL).toInt())
                    // The first point packs 0 in the high half and the height in the low half,
                    // while the second packs the width high and 0 low.
                    val start = (0.0f.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                    val width = Float.fromBits((drawScope.b() shr 32).toInt()).toRawBits().toLong()
                    m0.d_2.R(
                        drawScope,
                        color,
                        start,
                        (0.0f.toRawBits().toLong() and 0xffffffffL) or (width shl 32),
                        1.0f * drawScope.getDensity(),
                        null,
                        496,
                    )
                } finally {
                    val transform = drawScope.W0().a
                    val inset = -border
                    transform.g(-0.0f, inset, -0.0f, inset)
                }
            }
            3 -> {
                val layerScope = p1 as G_2
                val element = target as ShadowGraphicsLayerElement
                layerScope.n(layerScope.V0(element.a))
                layerScope.a1(element.b)
                layerScope.E(element.c)
                layerScope.C(element.d)
                layerScope.F(element.e)
            }
            else -> (target as lk.b_2).cancel()
        }
    }
}
