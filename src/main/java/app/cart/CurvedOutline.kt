/*
 * Builds a generic path outline for clipping. It starts as a rectangle, and each lower corner is
 * replaced by a half-ellipse that sits in a box r wide and 2r tall, centred on the bottom edge.
 * Because of this the path reaches r below the bottom edge. The layer scope given by
 * CurvedOutlineLayerLambda converts the Dp radius to pixels.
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

class CurvedOutline(
    val layerScope: GraphicsLayerScope,
    val radius: Dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // The radius is converted with the layer scope's density, not with the density parameter.
        val pixelsRadius =
            with(layerScope) {
                radius.toPx()
            }
        val path =
            Path().apply {
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width, size.height - pixelsRadius)
                // The oval is centred at (w - r/2, h) with radii r/2 and r, and angles grow
                // clockwise. A segment first joins (w, h - r) to the top point. The -180 sweep
                // then passes the left point to the bottom point. For w=100, h=50, r=10 the path
                // runs (100,40) → (95,40) → (90,50) → (95,60).
                arcTo(
                    rect =
                        Rect(
                            size.width - pixelsRadius,
                            size.height - pixelsRadius,
                            size.width,
                            size.height + pixelsRadius,
                        ),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false,
                )
                lineTo(pixelsRadius, size.height)
                // This mirror oval is centred at (r/2, h). With the example, the path runs (10,50)
                // → (5,60), then through (10,50) to (5,40).
                arcTo(
                    rect =
                        Rect(
                            0f,
                            size.height - pixelsRadius,
                            pixelsRadius,
                            size.height + pixelsRadius,
                        ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false,
                )
                // The path goes left to (0, h - r) and back up to the origin, and close ends the
                // contour.
                lineTo(0f, size.height - pixelsRadius)
                lineTo(0f, 0f)
                close()
            }

        return Outline.Generic(path)
    }
}
