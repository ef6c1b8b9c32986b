package app.cart

/**
 * The layer block for the delete icon reads the visible state each time it is invoked.
 */
class AlphaLayerBlock(val offset: Float, val visible: androidx.compose.runtime.k0_2<Boolean>) : Function1<app.graphics2.G_2, Unit> {
    override fun invoke(layerScope: app.graphics2.G_2) {
        // Passes 1 once revealed, otherwise offset.
        layerScope.h(if (isRevealed(visible)) 1f else offset)
    }

}
