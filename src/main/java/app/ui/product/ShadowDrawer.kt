/*
 * Draws the single line that ProductCard applies to the old price, in color, with a stroke of
 * density times 1.
 */
package app.ui.product

import kotlin.Unit
import m0.R
import m0.g
import m0.a
import m0.b
import m0.W0

public class ShadowDrawer(val color: Long) : Function1<m0.d_2, Unit> {
    public override operator fun invoke(drawBehind: m0.d_2) {
        val inset = drawBehind.density * 5.0f
        val color1 = color
        drawBehind.W0().a.g(0.0f, inset, 0.0f, inset)
        try {
            // Line from the bottom-left to the top-right corner of the vertically inset area.
            val height = Float.fromBits((drawBehind.b() and 4294967295L).toInt())
            // b() is read as width in the high 32 bits and height in the low ones; for 200 by 50
            // the line runs from (0, 50) to (200, 0).
            val offset1 = (0.0f.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 4294967295L)
            val width = Float.fromBits((drawBehind.b() shr 32).toInt())
            val end = (4294967295L and 0.0f.toRawBits().toLong()) or (width.toRawBits().toLong() shl 32)
            m0.d_2.R(drawBehind, color1, offset1, end, drawBehind.density * 1.0f, null, 496)
        } finally {
            val canvas3 = drawBehind.W0().a
            val negativeInset = -inset
            canvas3.g(-0.0f, negativeInset, -0.0f, negativeInset)
        }
        return Unit
    }
}
