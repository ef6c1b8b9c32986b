/*
 * A graphics-layer block that turns on clipping and sets a CurvedOutline of the given radius as
 * the shape, passing this layer scope in for the pixel conversion.
 */
package app.cart

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

class CurvedOutlineLayerLambda(
    val radius: Dp,
) : Lambda<Unit>(1),
    (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        with(graphicsLayer) {
            clip = true
            shape = CurvedOutline(this, radius)
        }
    }
}
