/*
 * Gives a shared-element bounds animation that runs as a 300 ms tween after a 200 ms delay, using
 * FastOutSlowInEasing.
 */
package app.catalog.ui4

import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Rect

@OptIn(ExperimentalSharedTransitionApi::class)
class FixedSize300x200Factory1 : BoundsTransform {
    /**
     * Both rectangles are ignored, so a small shift and a long move across the screen take the
     * same time.
     */
    override fun transform(x: Rect, y: Rect): FiniteAnimationSpec<Rect> {
        return tween(
            durationMillis = 300,
            delayMillis = 200,
            easing = FastOutSlowInEasing
        )
    }

}
