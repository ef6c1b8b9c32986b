/*
 * Applies three fixed settings to the G_2 it receives: t with 1.0f, E with false and g1 with
 * b0_2.b.
 */
package productdetail

import app.graphics2.G_2
import app.graphics2.b0_2
import kotlin.jvm.functions.Function1

object GraphicsLayerLambda2 : Function1<G_2, Unit> {
    override fun invoke(p1: G_2): Unit {
        val `$this$graphicsLayer` = p1
        `$this$graphicsLayer`.t(1.0f)
        `$this$graphicsLayer`.E(false)
        `$this$graphicsLayer`.g1(b0_2.b)
    }

}
