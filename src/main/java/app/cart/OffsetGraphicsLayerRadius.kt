/*
 * Builds the outline shape used by OffsetGraphicsLayer's clip from one path based on a corner
 * radius.
 */
package app.cart

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class RoundedStartOutline constructor(
    private val scope: GraphicsLayerScope,
    private val cornerRadius: Dp
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {

        // The radius is converted with the graphics layer scope's density, not the density
        // argument passed to createOutline.
        val cornerRadiusPx = with(scope) { cornerRadius.toPx() }
        val width = size.width
        val height = size.height

        // The path starts r pixels in from the left on the top edge. With r = 8 and width 100, the
        // straight top segment runs from x = 8 to x = 92.
        return Outline.Generic(Path().apply {
            moveTo(cornerRadiusPx, 0f)
            lineTo(width - cornerRadiusPx, 0f)
            // The arc's bounding rectangle is r wide and 2r tall and is centred on the top edge.
            // The arc starts at the rectangle's left midpoint and sweeps a quarter turn
            // counterclockwise.
            arcTo(
                Rect(width - cornerRadiusPx, -cornerRadiusPx, width, cornerRadiusPx),
                -180f,
                -90f,
                false
            )


            // Right vertical line
            lineTo(width, cornerRadiusPx)
            // The right side continues straight down to the full height.
            lineTo(width, height)


            // Bottom line
            lineTo(0f, height)
            // The left side rises only to y = r, leaving room for the second arc.
            lineTo(0f, cornerRadiusPx)
            // This arc's rectangle sits at the left edge with the same size as the first one. It
            // starts at the bottom point and sweeps half a turn counterclockwise.
            arcTo(
                Rect(0f, -cornerRadiusPx, cornerRadiusPx, cornerRadiusPx),
                90f,
                -180f,
                false
            )

            // Closing joins the arc's end back to the starting point (r, 0).
            close()
        })
    }
}
