/*
 * Configures the LayerScope it receives with compositing 1, clipping off and the rectangle shape;
 * any other argument fails the cast, and INSTANCE is the shared arity-one object.
 */
package app.error.retry

import graphics.LayerScope
import graphics.LayerShapes
import kotlin.jvm.internal.Lambda

class ClipLayerBlock(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val graphicsLayer = p1 as LayerScope
        graphicsLayer.setCompositing(1)
        graphicsLayer.setClip(false)
        graphicsLayer.setShape(LayerShapes.rectangle)
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = ClipLayerBlock(1)
    }
}
