/*
 * Draw block that paints one gray dashed horizontal line across the full width of the drawing
 * area.
 */
package app.cart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class DashedLineDraw(private val strokeWidth: Float) :
    (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The dash and gap lengths are converted to pixels with the draw scope's density, so the
        // pattern keeps its physical size on any screen.
        val dashWidth = canvas.run { 3.dp.toPx() }
        val dashGap = canvas.run { 4.dp.toPx() }
        // The line lies on the top edge (y = 0) and starts its dash pattern at the left edge
        // because the phase is 0.
        canvas.drawLine(
            color = Color.Gray,
            start = Offset(0f, 0f),
            end = Offset(canvas.size.width, 0f),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)
        )
    }
}
