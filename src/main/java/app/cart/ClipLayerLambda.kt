/*
 * A single shared graphics-layer block that sets offscreen compositing, so the layer's content is
 * rendered into its own buffer before it is drawn.
 */
package app.cart

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

object ClipLayerLambda : Lambda<Unit>(1), (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.compositingStrategy = CompositingStrategy.Offscreen
    }
}
