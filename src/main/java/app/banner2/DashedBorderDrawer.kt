/*
 * Draw callback that renders the wrapped content first and then draws a dashed line across the
 * full width of its top edge, so the line sits over the content.
 */
package app.banner2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class DashedBorderDrawer(val color: Color) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        drawScope.drawLine(
            color = color,
            start = Offset.Zero,
            end = Offset(x = drawScope.size.width, y = 0f),
            strokeWidth = 2.0f,
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(5f, 5f), 0f
            )
        )
    }
}
