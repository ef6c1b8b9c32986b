/*
 * Two-float callback that, for a positive y, sets the offset state from x clamped between 120 and
 * realOffsetY. While the offset stays below that maximum, it also writes results into the two
 * LongRefs shared with its caller.
 */
package productdetail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import a1.V0

// Moves the collapsing offset during a fling and records the consumed and remaining values
class PostFlingOffsetLambda(
    @JvmField val realOffsetY: Float,
    @JvmField val density: Density,
    @JvmField val offsetY: MutableState<Dp>,
    @JvmField val totalXRef: Ref.LongRef,
    @JvmField val totalYRef: Ref.LongRef,
    @JvmField val startX: Long,
    @JvmField val startY: Long
) : Lambda<Unit>(2), Function2<Float, Float, Unit> {
    override fun invoke(
        x: Float,
        y: Float
    ) {
        if (y > 0f) {
            // Example: with realOffsetY 300, x 50 gives 120 and x 400 gives 300; coerceIn throws
            // if realOffsetY is below 120.
            val tentativeOffset = x.coerceIn(120f, realOffsetY)
            offsetY.value = Dp(tentativeOffset)
            // Once the offset reaches realOffsetY the refs keep their previous values.
            if (offsetY.value.value >= realOffsetY) {
                return
            } else {
                val rawOffsetY = A0.C0_2.b(0.0f, density.V0(y))
                totalXRef.element = rawOffsetY
                val totalY = a1.s_2.d(startY, rawOffsetY)
                totalYRef.element = a1.s_2.e(startX, totalY)
            }
        }
    }
}
