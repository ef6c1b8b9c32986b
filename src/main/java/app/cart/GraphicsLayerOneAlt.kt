/*
 * Graphics-layer block identical in effect to GraphicsLayerOne: it sets the compositing strategy
 * to offscreen.
 */
package app.cart

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

object GraphicsLayerOneAlt : (GraphicsLayerScope) -> Unit {
    override fun invoke(it: GraphicsLayerScope) {
        it.compositingStrategy = CompositingStrategy.Offscreen
    }
}
