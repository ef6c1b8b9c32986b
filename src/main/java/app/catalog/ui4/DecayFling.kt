/*
 * Runs a fling as a decay animation: each frame's distance is fed into the scroll, and the live
 * velocity is written into a shared MutableFloatState so other code can watch the fling speed. The
 * fling stops early when the scroll stops taking the movement.
 */
package app.catalog.ui4

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableFloatState

import kotlinx.coroutines.withContext

import kotlin.math.abs

class DecayFling(
    val currentVelocity: MutableFloatState,
    val flingDecay: DecayAnimationSpec<Float>
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        currentVelocity.floatValue = initialVelocity
        return withContext(ScaleFactorElement()) {
            var velocityLeft = initialVelocity
            var lastValue = 0f
            // Decay speed with friction.
            AnimationState(initialValue = 0f, initialVelocity = initialVelocity).animateDecay(flingDecay) {
                // The animation value is the total distance travelled since 0, so the per-frame
                // step is the change from the previous frame. Values 0, 12 and 20 give steps of 12
                // and 8.
                val delta = value - lastValue
                val consumed = scrollBy(delta)
                lastValue = value
                velocityLeft = velocity
                currentVelocity.floatValue = velocity
                // Stop once the scroll can no longer consume the movement.
                if (abs(delta - consumed) > 0.5f) cancelAnimation()
            }
            // This is the velocity at the last frame. It is the velocity that remains when the
            // fling stops early.
            velocityLeft
        }
    }
}
