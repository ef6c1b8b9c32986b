/*
 * Sets the layer's alpha to 1f when isRevealed(visible) is true, and to offset otherwise.
 */
package app.cart

class AlphaLayerBlock(val offset: Float, val visible: androidx.compose.runtime.k0_2<Boolean>) : Function1<androidx.compose.ui.graphics.GraphicsLayerScope, Unit> {
    override fun invoke(layerScope: androidx.compose.ui.graphics.GraphicsLayerScope) {
        layerScope.alpha = if (isRevealed(visible)) 1f else offset
    }

}
