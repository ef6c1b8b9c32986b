/*
 * Sets the graphics layer's alpha to 0.2, so the content it applies to draws at 20 percent
 * opacity.
 */
package app.bonus

import androidx.compose.ui.graphics.GraphicsLayerScope

object DimmedGraphicsLayer : Function1<GraphicsLayerScope, Unit> {
    override operator fun invoke(p1: GraphicsLayerScope) {
        with(p1) {
            alpha = 0.2f
        }
    }
}
