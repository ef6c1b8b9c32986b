/*
 * Graphics-layer block that forces offscreen compositing, so the layer's content renders into its
 * own buffer first.
 */
package app.cart

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

object GraphicsLayerOne : (GraphicsLayerScope) -> Unit {
    override fun invoke(it: GraphicsLayerScope) {
        it.compositingStrategy = CompositingStrategy.Offscreen
    }
}
