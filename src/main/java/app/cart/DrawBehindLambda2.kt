/*
 * A draw-behind block that strokes one 1 dp diagonal line in the given color from the lower-left
 * to the upper-right of the element.
 */
package app.cart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.inset
import kotlin.jvm.internal.Lambda

class DrawBehindLambda2(
    val color: Color,
) : Lambda<Unit>(1),
    (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope): Unit =
        drawBehind.run {
            // Each inset is 5 times the density, which is 5 dp. With density 2 and a height of 40
            // px, the line runs from y=30 up to y=10.
            val top = 5f * (density)
            val bottom = 5f * (density)

            // Diagonal line from the bottom-left to the top-right corner of the vertically inset area
            inset(0f, top, 0f, bottom) {
                drawLine(
                    color = color,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, 0f),
                    strokeWidth = 1f * density,
                )
            }
        }
}
