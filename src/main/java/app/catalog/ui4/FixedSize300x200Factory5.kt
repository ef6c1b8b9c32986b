/*
 * Supplies the spec for a shared-bounds change: a tween that holds for 200 ms and then animates
 * for 300 ms with FastOutSlowInEasing.
 */
package app.catalog.ui4

import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Rect

@OptIn(ExperimentalSharedTransitionApi::class)
class FixedSize300x200Factory5 : BoundsTransform {
    /**
     * The rectangles are passed in but never used, so every call returns the same timing.
     */
    override fun transform(x: Rect, y: Rect): FiniteAnimationSpec<Rect> {
        return tween(
            durationMillis = 300,
            delayMillis = 200,
            easing = FastOutSlowInEasing
        )
    }

}
