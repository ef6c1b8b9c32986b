/*
 * Function object passed to Modifier.graphicsLayer for the old-price Text; each call sets the same
 * three layer properties as ClipLayerSettings.
 */
package app.catalog.ui4

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape

// Слой для общей анимации старой цены: отрисовка вне экрана, без обрезки
class OpaqueLayerSettings : (GraphicsLayerScope) -> Unit {
    override operator fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.compositingStrategy = CompositingStrategy.Offscreen
        graphicsLayer.clip = false
        graphicsLayer.shape = RectangleShape
    }

    companion object {
        /**
         * Reused, so the old-price layer gets the same block object on every recomposition.
         */
        val instance = OpaqueLayerSettings()
    }
}
