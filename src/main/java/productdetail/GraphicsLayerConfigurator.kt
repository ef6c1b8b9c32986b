/*
 * Sets a graphics layer to composite offscreen, skip clipping and use a rectangle shape; as a
 * singleton it fits any (GraphicsLayerScope) -> Unit parameter.
 */
package productdetail

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import kotlin.jvm.internal.Lambda

object GraphicsLayerConfigurator : Lambda<Unit>(1), (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.compositingStrategy = CompositingStrategy.Offscreen
        graphicsLayer.clip = false
        graphicsLayer.shape = RectangleShape
    }
}
