/*
 * Configures a graphics layer to draw into an offscreen buffer, with no clipping and a rectangular
 * shape, so it can serve as a GraphicsLayerScope block.
 */
package app.catalog.ui4

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape

object GraphicsLayerBlock : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(it: GraphicsLayerScope) {
        it.apply {
            compositingStrategy = CompositingStrategy.Offscreen
            clip = false
            shape = RectangleShape
        }
    }

}
