package m0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.graphics.drawscope.Stroke

/** DrawScope. */
typealias d_2 = DrawScope

/** size, packed: width in the high 32 bits, height in the low ones */
fun DrawScope.b(): Long = (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xffffffffL)

/** drawContext */
fun DrawScope.W0(): DrawContext = drawContext

/** the draw context's transform */
val DrawContext.a: DrawTransform get() = transform

/** inset(left, top, right, bottom) */
fun DrawTransform.g(left: Float, top: Float, right: Float, bottom: Float) = inset(left, top, right, bottom)

/**
 * drawLine(color, start, end, strokeWidth, pathEffect) with defaults (bit 3: strokeWidth, bit 5:
 * pathEffect; cap, alpha, colour filter and blend mode keep theirs). Colour and offsets are packed.
 */
fun DrawScope.Companion.R(
    scope: DrawScope,
    color: Long,
    start: Long,
    end: Long,
    strokeWidth: Float,
    pathEffect: PathEffect?,
    defaults: Int
) {
    fun offset(packed: Long) = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))
    scope.drawLine(
        color = Color(color.toULong()),
        start = offset(start),
        end = offset(end),
        strokeWidth = if (defaults and 8 != 0) Stroke.HairlineWidth else strokeWidth,
        pathEffect = if (defaults and 32 != 0) null else pathEffect
    )
}
