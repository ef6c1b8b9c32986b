package app.graphics2

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/**
 * Compose's RectangleShape (RectangleShapeKt), under the names the callers use for it; the object
 * is that shape too.
 */
object BackgroundShapes : Shape by RectangleShape {
    val rectangle: Shape = RectangleShape
    val Default: Shape = RectangleShape
    val standard: Shape = RectangleShape
    val BorderShape: Shape = RectangleShape
    val shapes: Shape = RectangleShape
    val border: Shape = RectangleShape
}
