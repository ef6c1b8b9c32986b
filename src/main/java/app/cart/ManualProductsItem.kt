/*
 * Graphics-layer block that scales and clips its content. The scale is the sum of two state
 * values, and the clip uses RoundedStartOutline built with the given corner radius.
 */
package app.cart

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

class OffsetGraphicsLayer(
    private val scale: State<Float>,
    private val scaleOffset: State<Float>,
    private val cornerRadius: Dp
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Without clip set to true, the shape assigned below would not crop the content.
        graphicsLayer.clip = true
        val scaleX = scale.value
        // Both axes get the same sum. For example, a scale of 0.9 and an offset of 0.1 give 1.0.
        graphicsLayer.scaleX = scaleOffset.value + scaleX
        val scaleY = scale.value
        graphicsLayer.scaleY = scaleOffset.value + scaleY
        graphicsLayer.shape = RoundedStartOutline(graphicsLayer, cornerRadius)
    }
}
