/*
 * Applies the same three LayerScope settings as ClipLayerBlock, in the same order: compositing 1,
 * no clipping, rectangle shape; a non-LayerScope argument fails the cast.
 */
package app.error.retry

import graphics.LayerScope
import graphics.LayerShapes
import kotlin.jvm.internal.Lambda

class ClipLayerBlockAlt(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val graphicsLayer = p1 as LayerScope
        graphicsLayer.setCompositing(1)
        graphicsLayer.setClip(false)
        graphicsLayer.setShape(LayerShapes.rectangle)
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = ClipLayerBlockAlt(1)
    }
}
