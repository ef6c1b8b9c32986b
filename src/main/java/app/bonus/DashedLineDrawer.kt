/*
 * Draws a dashed horizontal line across the full width of a draw scope, using Dp values fixed at
 * construction and converted to pixels with the scope's density on each draw.
 */
package app.bonus

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

internal class DashedLineDrawer(
    private val dashOn: Dp,
    private val dashOff: Dp,
    private val phase: Dp,
    private val color: Color
) : (DrawScope) -> Unit {

    override operator fun invoke(drawScope: DrawScope) {
        // The dash pattern always starts at the beginning of an "on" segment. For example, dashOn
        // 4.dp and dashOff 2.dp at density 2 give 8px on and 4px off. The value named phase is
        // used only as the stroke width below.
        val pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(with(drawScope) { dashOn.toPx() }, with(drawScope) { dashOff.toPx() }),
            phase = 0f
        )
        // The line runs along the top edge of the canvas.
        drawScope.drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(drawScope.size.width, 0f),
            strokeWidth = with(drawScope) { phase.toPx() },
            pathEffect = pathEffect
        )
    }
}
