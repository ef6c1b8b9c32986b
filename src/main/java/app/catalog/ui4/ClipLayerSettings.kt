/*
 * Function object passed to Modifier.graphicsLayer for the current-price Text; each call sets
 * offscreen compositing, no clipping and a rectangle shape.
 */
package app.catalog.ui4

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape

// Слой для общей анимации цены: отрисовка вне экрана, без обрезки
class ClipLayerSettings : (GraphicsLayerScope) -> Unit {
    override operator fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.compositingStrategy = CompositingStrategy.Offscreen
        graphicsLayer.clip = false
        graphicsLayer.shape = RectangleShape
    }

    companion object {
        /**
         * One shared instance, so the same block object is handed to graphicsLayer on every
         * recomposition.
         */
        val instance = ClipLayerSettings()
    }
}
