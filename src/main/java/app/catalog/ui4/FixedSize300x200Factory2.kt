/*
 * Supplies the bounds animation for a shared element: a FastOutSlowInEasing tween that waits 200
 * ms and then lasts 300 ms.
 */
package app.catalog.ui4

import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Rect

@OptIn(ExperimentalSharedTransitionApi::class)
class FixedSize300x200Factory2 : BoundsTransform {
    /**
     * The result does not depend on x or y, so every transition using this class runs for 500 ms
     * in total.
     */
    override fun transform(x: Rect, y: Rect): FiniteAnimationSpec<Rect> {
        return tween(
            durationMillis = 300,
            delayMillis = 200,
            easing = FastOutSlowInEasing
        )
    }

}
